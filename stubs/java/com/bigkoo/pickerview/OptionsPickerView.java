/*
 * Stand-in for the Android-PickerView library (3.x options picker): a dialog with one list per
 * column (1 to 3 linked columns), a cancel and a submit word at the top. Tapping a row selects it
 * (and resets the columns after it); submit hands the selected indexes to the select listener.
 * Builder setters that only style store nothing.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            return this;
        }

        /**
         * Ignored here, so these lists never wrap round, whereas the library's wheels loop past
         * the last item when a column is set cyclic.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final int[] selected = new int[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private ListView[] columns;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        selected[0] = builder.option1;
        selected[1] = builder.option2;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = word(context, builder.cancelText, Gravity.LEFT);
        TextView submit = word(context, builder.submitText, Gravity.RIGHT);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout lists = new LinearLayout(context);
        columns = new ListView[options3 != null ? 3 : options2 != null ? 2 : 1];
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        for (int k = 0; k < columns.length; k++) {
            final int column = k;
            columns[k] = new ListView(context);
            columns[k].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[k].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[column] = position;
                    for (int j = column + 1; j < columns.length; j++) {
                        selected[j] = 0;
                    }
                    fill(column + 1);
                }
            });
            lists.addView(columns[k], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(lists);
        fill(0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /** Fills the columns from the given one on, each from the rows selected before it. */
    private void fill(int from) {
        for (int k = from; k < columns.length; k++) {
            List<?> items = k == 0 ? options1 : k == 1 ? options2.get(selected[0])
                    : options3.get(selected[0]).get(selected[1]);
            columns[k].setAdapter(new ArrayAdapter<Object>(builder.context,
                    android.R.layout.simple_list_item_activated_1, new ArrayList<Object>(items)));
            // This only marks the row and does not scroll the list to it, so a preset row far down
            // starts out of view; the library's wheel shows the selected item in its middle.
            columns[k].setItemChecked(selected[k], true);
        }
    }

    private static TextView word(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(gravity);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
