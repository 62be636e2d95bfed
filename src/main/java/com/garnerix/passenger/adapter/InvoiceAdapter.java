/*
 * Binds invoiceable orders as selectable rows. Selection lives in checkedMap keyed by position,
 * and onBindItem unboxes that entry directly, so every position needs an entry, for example from
 * clearSelection, before rows are bound. Tapping the check icon flips that position's entry,
 * redraws all rows and calls the OnItemChangeListener, which must be set first. serviceType sets
 * the label for every row: 0 means intercity, and any other value means express.
 */
package com.garnerix.passenger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.Invoice;
import com.garnerix.passenger.util.AppUtil;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.HashMap;
import java.util.List;

public class InvoiceAdapter extends BaseRecycleAdapter<Invoice> {
    private OnItemChangeListener listener;
    /**
     * Entries follow indices, not items, so after the list changes they match the wrong orders
     * until clearSelection runs again.
     */
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    private Context context;
    private int serviceType;

    public interface OnItemChangeListener {
        void onItemChanged();
    }

    public InvoiceAdapter(Context context, List<Invoice> list, int serviceType) {
        super(list);
        this.context = context;
        this.serviceType = serviceType;
    }

    /**
     * Sets every index from 0 to size minus 1 to false, adding any missing entries. It does not
     * call notifyDataSetChanged.
     */
    public void clearSelection() {
        for (int i = 0; i < this.items.size(); i++) {
            getCheckedMap().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return this.checkedMap;
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<Invoice>.BaseViewHolder baseViewHolder, final int position) {
        boolean isChecked = getCheckedMap().get(position);
        Invoice item = this.items.get(position);
        // Both states show the same icon and differ only in colour: grey when unchecked, green
        // when checked.
        if (!isChecked) {
            ((IconFontTextView) baseViewHolder.getView(R.id.icon_choose)).setText(this.context.getString(R.string.iconfont_success));
            ((IconFontTextView) baseViewHolder.getView(R.id.icon_choose)).setTextColor(Color.parseColor("#cccccc"));
        } else {
            ((IconFontTextView) baseViewHolder.getView(R.id.icon_choose)).setText(this.context.getString(R.string.iconfont_success));
            ((IconFontTextView) baseViewHolder.getView(R.id.icon_choose)).setTextColor(Color.parseColor("#63B743"));
        }
        if (this.serviceType == 0) {
            ((TextView) baseViewHolder.getView(R.id.order_type)).setText("城际");
        } else {
            ((TextView) baseViewHolder.getView(R.id.order_type)).setText("快车");
        }
        ((TextView) baseViewHolder.getView(R.id.order_from)).setText(item.getStartAddress());
        ((TextView) baseViewHolder.getView(R.id.order_to)).setText(item.getEndAddress());
        ((TextView) baseViewHolder.getView(R.id.order_time)).setText(AppUtil.formatDateMinute(this.items.get(position).getCreateTime()));
        ((TextView) baseViewHolder.getView(R.id.tv_total_cost)).setText("" + (item.getPayAmount() / 100.0));
        // Toggle the selection of this item and notify the listener.
        baseViewHolder.getView(R.id.icon_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCheckedMap().get(position)) {
                    getCheckedMap().put(position, false);
                } else {
                    getCheckedMap().put(position, true);
                }
                // Redraws every row, not only this one, before the listener reacts to the new
                // selection.
                notifyDataSetChanged();
                listener.onItemChanged();
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_invoice;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }
}
