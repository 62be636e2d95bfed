/*
 * Binds past trip orders to rows showing the service kind, order status, creation time, start and
 * end address, and amount. The amount is divided by 100 as a double and printed with default
 * number-to-string formatting: 1250 shows as 12.5 and 1200 as 12.0.
 */
package com.garnerix.passenger.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.HistoryOrder;
import com.garnerix.passenger.util.AppUtil;

import java.util.List;

public class HistoryOrderAdapter extends BaseRecycleAdapter<HistoryOrder> {
    public HistoryOrderAdapter(List<HistoryOrder> list) {
        super(list);
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<HistoryOrder>.BaseViewHolder baseViewHolder, int position) {
        HistoryOrder item = this.items.get(position);
        // Types 3 and 4 are express rides, and for them the ride-mode view is hidden. Every other
        // type is intercity, with type 0 shown as carpool and any other type as chartered. Setting
        // visibility in both branches keeps recycled holders correct.
        if (item.getOrderType() == 3 || item.getOrderType() == 4) {
            ((TextView) baseViewHolder.getView(R.id.order_type)).setText("快车");
            baseViewHolder.getView(R.id.take_type).setVisibility(View.GONE);
        } else {
            ((TextView) baseViewHolder.getView(R.id.order_type)).setText("城际");
            baseViewHolder.getView(R.id.take_type).setVisibility(View.VISIBLE);
            ((TextView) baseViewHolder.getView(R.id.take_type)).setText(item.getOrderType() == 0 ? "拼车" : "包车");
        }
        // Statuses 2, 3 and 7 read as cancelled in grey, and 0 reads as reserved in green. Any
        // other status falls through to the pay status.
        if (item.getOrderStatus() == 2 || item.getOrderStatus() == 3 || item.getOrderStatus() == 7) {
            ((TextView) baseViewHolder.getView(R.id.order_status)).setText("已取消");
            ((TextView) baseViewHolder.getView(R.id.order_status)).setTextColor(Color.parseColor("#999999"));
        } else if (item.getOrderStatus() == 0) {
            ((TextView) baseViewHolder.getView(R.id.order_status)).setText("预约中");
            ((TextView) baseViewHolder.getView(R.id.order_status)).setTextColor(Color.parseColor("#1EC04A"));
        } else {
            // Pay statuses 0 and 2 both read as awaiting payment and 1 as completed; the colour is
            // grey in every case.
            if (item.getPayStatus() == 0) {
                ((TextView) baseViewHolder.getView(R.id.order_status)).setText("待支付");
            } else if (item.getPayStatus() == 1) {
                ((TextView) baseViewHolder.getView(R.id.order_status)).setText("已完成");
            } else if (item.getPayStatus() == 2) {
                ((TextView) baseViewHolder.getView(R.id.order_status)).setText("待支付");
            }
            ((TextView) baseViewHolder.getView(R.id.order_status)).setTextColor(Color.parseColor("#999999"));
        }
        ((TextView) baseViewHolder.getView(R.id.order_time)).setText(AppUtil.formatDateMinute(this.items.get(position).getCreateTime()));
        ((TextView) baseViewHolder.getView(R.id.order_from)).setText(item.getStartAddress());
        ((TextView) baseViewHolder.getView(R.id.order_to)).setText(item.getEndAddress());
        ((TextView) baseViewHolder.getView(R.id.order_payamount)).setText((item.getAmount() / 100.0) + "");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_journey_recorder;
    }
}
