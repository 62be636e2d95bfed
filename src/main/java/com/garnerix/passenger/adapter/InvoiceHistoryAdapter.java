/*
 * Binds past invoice requests to rows with the service kind, amount, time and status. Order type 0
 * is intercity and any other type is express. The amount is divided by 100 as a double, so 3550
 * shows as 35.5, and the time is formatted by AppUtil.formatDateTime.
 */
package com.garnerix.passenger.adapter;

import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.InvoiceHistory;
import com.garnerix.passenger.util.AppUtil;

import java.util.List;

public class InvoiceHistoryAdapter extends BaseRecycleAdapter<InvoiceHistory> {
    public InvoiceHistoryAdapter(List<InvoiceHistory> list) {
        super(list);
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<InvoiceHistory>.BaseViewHolder baseViewHolder, int position) {
        if (this.items.get(position).getOrderType() == 0) {
            ((TextView) baseViewHolder.getView(R.id.tv_invoice_type)).setText("城际");
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_invoice_type)).setText("快车");
        }
        ((TextView) baseViewHolder.getView(R.id.tv_invoice_cost)).setText("" + (this.items.get(position).getAmount() / 100.0));
        ((TextView) baseViewHolder.getView(R.id.tv_invoice_time)).setText(AppUtil.formatDateTime(this.items.get(position).getCreateTime()));
        int status = this.items.get(position).getStatus();
        // Status 0 is pending and 1 is issued. Every other value, including unknown ones, reads as
        // failed.
        if (status == 0) {
            ((TextView) baseViewHolder.getView(R.id.tv_invoice_status)).setText("待处理");
        } else if (status != 1) {
            ((TextView) baseViewHolder.getView(R.id.tv_invoice_status)).setText("开票失败");
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_invoice_status)).setText("已开票");
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_invoice_history;
    }
}
