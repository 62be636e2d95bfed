/*
 * Binds general addresses to RecyclerView rows by filling each row's name and location text from
 * the item at that position. getItemLayoutId names item_general_address_list as the row layout for
 * the base adapter.
 */
package com.garnerix.passenger.adapter;

import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.GeneralAddress;

import java.util.List;

public class AddressAdapter extends BaseRecycleAdapter<GeneralAddress> {
    public AddressAdapter(List<GeneralAddress> list) {
        super(list);
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<GeneralAddress>.BaseViewHolder baseViewHolder, int position) {
        ((TextView) baseViewHolder.getView(R.id.general_address_name)).setText(this.items.get(position).getName());
        ((TextView) baseViewHolder.getView(R.id.general_address_location)).setText(this.items.get(position).getAddress());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_general_address_list;
    }
}
