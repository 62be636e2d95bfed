/*
 * A ListView adapter for provinces with alphabetical section headers. getView reuses rows through
 * a ProvinceViewHolder stored in the view's tag and writes the province name on every row. The
 * catalog header is shown only when the row's position matches the first index that
 * getPositionForLetter returns for the province's first letter. The list is held by reference and
 * must be sorted by first letter for headers to sit at the top of each group.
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
import com.garnerix.passenger.bean.Province;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<Province> provinces = null;

    /**
     * Keeps the three child views, found once per inflated row, so binding a recycled row needs no
     * findViewById.
     */
    static final class ProvinceViewHolder {
        LinearLayout catalogLayout;
        TextView catalogView;
        TextView nameView;
    }

    public ProvinceAdapter(Context context, List<Province> list) {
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
        ProvinceViewHolder provinceViewHolder;
        Province province = this.provinces.get(position);
        // A null parent at inflation drops the layout root's layout params. A recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            provinceViewHolder = new ProvinceViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member_list, null);
            provinceViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            provinceViewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            provinceViewHolder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.catalog_layout);
            convertView.setTag(provinceViewHolder);
        } else {
            provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
        }
        // Show the letter header only on the first item of each letter group.
        if (position == getPositionForLetter(this.provinces.get(position).getFirstLetter())) {
            // Both branches are needed for recycled rows.
            provinceViewHolder.catalogLayout.setVisibility(View.VISIBLE);
            provinceViewHolder.catalogView.setText(province.getFirstLetter().toUpperCase());
        } else {
            provinceViewHolder.catalogLayout.setVisibility(View.GONE);
        }
        provinceViewHolder.nameView.setText(this.provinces.get(position).getName());
        return convertView;
    }

    /**
     * Example: for first letters J, J, S, the lookup for "J" returns 0, so row 1 hides its header.
     * word must not be null, case is ignored, and a letter that is absent gives -1.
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
