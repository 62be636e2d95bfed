/*
 * Lists intercity end sites in letter groups, with a letter header above the first site of each
 * group and the site name on every row. onBindItem asks getPositionForLetter where the item's
 * first letter first appears, and the row at that index heads the group. The scan finds the
 * earliest match anywhere, so the headers line up only when the list is already sorted by first
 * letter.
 */
package com.garnerix.passenger.adapter;

import android.view.View;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.base.BaseRecycleAdapter;
import com.garnerix.passenger.bean.IntercityEndSiteVOList;

import java.util.List;

public class ChooseInterEndsiteAdapter extends BaseRecycleAdapter<IntercityEndSiteVOList> {
    public ChooseInterEndsiteAdapter(List<IntercityEndSiteVOList> list) {
        super(list);
    }

    @Override
    protected void onBindItem(BaseRecycleAdapter<IntercityEndSiteVOList>.BaseViewHolder baseViewHolder, int position) {
        IntercityEndSiteVOList cityBean = this.items.get(position);
        if (position == getPositionForLetter(this.items.get(position).getFirstLetter())) {
            // Both branches are needed because holders are recycled.
            baseViewHolder.getView(R.id.catalog).setVisibility(View.VISIBLE);
            ((TextView) baseViewHolder.getView(R.id.catalog)).setText(cityBean.getFirstLetter().toUpperCase());
        } else {
            baseViewHolder.getView(R.id.catalog).setVisibility(View.GONE);
        }
        ((TextView) baseViewHolder.getView(R.id.name)).setText(cityBean.getSiteName());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_group_member_list_2;
    }

    // First position whose first letter matches, or -1.
    public int getPositionForLetter(String word) {
        // This is a linear scan from the start, so each bind costs time proportional to the list
        // length. word must not be null. Matching ignores case, so "a" and "A" fall into one
        // group.
        for (int i = 0; i < getItemCount(); i++) {
            if (word.equalsIgnoreCase(this.items.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
