/*
 * Binds contact entries to rows with the phone number, the name and a relationship label from
 * AppUtil.relationName. The delete button shows only for items in edit mode. Tapping it reports
 * the row position through a static IntCallback.
 */
package com.garnerix.passenger.adapter;

import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.ICEBean;
import com.garnerix.passenger.callback.IntCallback;
import com.garnerix.passenger.util.AppUtil;

import java.util.List;

public class ICEListAdapter extends BaseRecycleAdapter<ICEBean> {
    /**
     * Because the field is static, the last listener set serves every instance of this adapter. It
     * must be set before any delete button is tapped.
     */
    private static IntCallback deleteListener;

    public static void setDeleteListener(IntCallback listener) {
        deleteListener = listener;
    }

    public ICEListAdapter(List<ICEBean> list) {
        super(list);
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<ICEBean>.BaseViewHolder baseViewHolder, final int position) {
        ((TextView) baseViewHolder.getView(R.id.phone_num)).setText(this.items.get(position).getPhone());
        ((TextView) baseViewHolder.getView(R.id.name)).setText(this.items.get(position).getName());
        ((TextView) baseViewHolder.getView(R.id.relation)).setText(AppUtil.relationName(this.items.get(position).getRelationship()));
        // The click listener is set again on every bind, so a recycled holder reports the position
        // it currently shows.
        baseViewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onResult(position);
            }
        });
        if (this.items.get(position).isEdit()) {
            baseViewHolder.getView(R.id.delete).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.delete).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_ice_list;
    }
}
