/*
 * Binds plain strings into the tv_item text view of the item_home layout. The only constructor is
 * protected and passes a null list to the base class, so only subclasses or classes in this
 * package can create one.
 */
package com.garnerix.passenger.adapter;

import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;

public class TestAdapter extends BaseRecycleAdapter<String> {
    @Override
    protected void onBindItem(BaseRecycleAdapter<String>.BaseViewHolder baseViewHolder, int position) {
        ((TextView) baseViewHolder.getView(R.id.tv_item)).setText(this.items.get(position));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home;
    }

    protected TestAdapter() {
        super(null);
    }
}
