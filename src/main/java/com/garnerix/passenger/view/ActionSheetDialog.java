/*
 * builder() must run before every other method, since it creates the dialog, the title view and
 * the item container; setTitle, addSheetItem or show called earlier meet null fields. The builder
 * methods return this so calls chain, and show() comes last. Each item click reports the item's
 * number to its listener and then dismisses the sheet.
 */
package com.garnerix.passenger.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnerix.passenger.R;

/**
 * A sheet of choices at the bottom of the screen with a title and a "取消" row:
 * new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..)...show().
 */
public class ActionSheetDialog {
    private Context context;
    /**
     * Created in builder(); every later method and both click handlers use this one instance.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout llContent;

    /**
     * Each constant carries a hex colour string that Color.parseColor turns into the item's text
     * colour in addSheetItem.
     */
    public enum SheetItemColor {
        Black("#333333");

        private String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling any item listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        // Bottom gravity plus full width and wrapped height lay the sheet along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        // A sheet built without setTitle keeps the title view's visibility from the layout.
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are numbered from 1 in the order they are added.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnItemClickListener listener) {
        // The number comes from the child count at add time: with no items it is 0, so the first
        // item gets 1 and the second 2. Any child in ll_content not added here would shift these
        // numbers.
        final int which = llContent.getChildCount() + 1;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_action_sheet, llContent, false);
        item.setText(text);
        item.setTextColor(Color.parseColor(color.getColor()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss and is called without a null check, so it
                // must not be null.
                listener.onItemClick(which);
                dialog.dismiss();
            }
        });
        llContent.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
