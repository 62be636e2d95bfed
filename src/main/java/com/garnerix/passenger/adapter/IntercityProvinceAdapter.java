/*
 * A ListView adapter for intercity provinces with alphabetical section headers. getView reuses
 * rows through an IntercityProvinceViewHolder kept in the view's tag and writes the province name
 * on every row. The catalog header is shown only when the row's position equals the first index
 * that getPositionForLetter returns for that province's first letter. The list is held by
 * reference and must be sorted by first letter for each group's header to appear once, at the
 * group's top.
 */
package com.garnerix.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnerix.passenger.R;
import com.garnerix.passenger.bean.IntercityProvince;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.List;

public class IntercityProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<IntercityProvince> provinces = null;

    /**
     * Holds the views of the shared item_group_member_list layout, found once when the row is
     * inflated, so later binds of a recycled row skip findViewById.
     */
    static final class IntercityProvinceViewHolder {
        TextView catalogView;
        LinearLayout catalogLayout;
        TextView nameView;
        IconFontTextView starIcon;
    }

    public IntercityProvinceAdapter(Context context, List<IntercityProvince> list) {
        this.context = context;
        this.provinces = list;
    }

    @Override
    public int getCount() {
        return this.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return this.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntercityProvinceViewHolder intercityProvinceViewHolder;
        IntercityProvince province = this.provinces.get(position);
        // A null parent at inflation drops the layout root's layout params. A recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            intercityProvinceViewHolder = new IntercityProvinceViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member_list, null);
            intercityProvinceViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            intercityProvinceViewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            intercityProvinceViewHolder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.catalog_layout);
            intercityProvinceViewHolder.starIcon = (IconFontTextView) convertView.findViewById(R.id.icon_star);
            convertView.setTag(intercityProvinceViewHolder);
        } else {
            intercityProvinceViewHolder = (IntercityProvinceViewHolder) convertView.getTag();
        }
        // Show the letter header only on the first item of each letter group.
        if (position == getPositionForLetter(this.provinces.get(position).getFirstLetter())) {
            // Without the else branch, recycled rows would keep stale headers.
            intercityProvinceViewHolder.catalogLayout.setVisibility(View.VISIBLE);
            intercityProvinceViewHolder.catalogView.setText(province.getFirstLetter().toUpperCase());
        } else {
            intercityProvinceViewHolder.catalogLayout.setVisibility(View.GONE);
        }
        intercityProvinceViewHolder.nameView.setText(this.provinces.get(position).getProvinceName());
        return convertView;
    }

    /**
     * Example: for first letters G, H, H, H, the call for "H" returns 1, so rows 2 and 3 hide
     * their headers. Each call scans from index 0. Case is ignored, word must not be null, and -1
     * means no match.
     */
    public int getPositionForLetter(String word) {
        for (int i = 0; i < getCount(); i++) {
            if (word.equalsIgnoreCase(this.provinces.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
