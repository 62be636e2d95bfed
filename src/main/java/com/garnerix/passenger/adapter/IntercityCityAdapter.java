/*
 * A ListView adapter for intercity cities with alphabetical section headers. getView reuses rows
 * through an IntercityCityViewHolder kept in the view's tag and shows the city name on every row.
 * It shows the catalog header only when the row's position equals the first index that
 * getPositionForLetter finds for that city's first letter. The list is held by reference and must
 * be sorted by first letter so that each group's header appears once and at its top.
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
import com.garnerix.passenger.bean.IntercityCitysVOList;
import com.garnerix.passenger.view.IconFontTextView;

import java.util.List;

public class IntercityCityAdapter extends BaseAdapter {
    private Context context;
    private List<IntercityCitysVOList> cities = null;

    /**
     * Caches the child views of the shared item_group_member_list layout, which are looked up once
     * per inflated row, so recycled rows skip findViewById.
     */
    static final class IntercityCityViewHolder {
        TextView catalogView;
        LinearLayout catalogLayout;
        TextView nameView;
        IconFontTextView starIcon;
    }

    public IntercityCityAdapter(Context context, List<IntercityCitysVOList> list) {
        this.context = context;
        this.cities = list;
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntercityCityViewHolder intercityCityViewHolder;
        IntercityCitysVOList cityBean = this.cities.get(position);
        // Inflating with a null parent drops the layout root's layout params. A recycled
        // convertView already holds its holder in the tag.
        if (convertView == null) {
            intercityCityViewHolder = new IntercityCityViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member_list, null);
            intercityCityViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            intercityCityViewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            intercityCityViewHolder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.catalog_layout);
            intercityCityViewHolder.starIcon = (IconFontTextView) convertView.findViewById(R.id.icon_star);
            convertView.setTag(intercityCityViewHolder);
        } else {
            intercityCityViewHolder = (IntercityCityViewHolder) convertView.getTag();
        }
        // Show the letter header only on the first item of each letter group.
        if (position == getPositionForLetter(this.cities.get(position).getFirstLetter())) {
            // Hiding is required because a recycled row may still show a header.
            intercityCityViewHolder.catalogLayout.setVisibility(View.VISIBLE);
            intercityCityViewHolder.catalogView.setText(cityBean.getFirstLetter().toUpperCase());
        } else {
            intercityCityViewHolder.catalogLayout.setVisibility(View.GONE);
        }
        intercityCityViewHolder.nameView.setText(this.cities.get(position).getCityName());
        return convertView;
    }

    /**
     * Example: for first letters A, B, B, getPositionForLetter("b") returns 1, so only row 1 heads
     * group B. Case is ignored, word must not be null, and a letter that is absent gives -1.
     */
    public int getPositionForLetter(String word) {
        for (int i = 0; i < getCount(); i++) {
            if (word.equalsIgnoreCase(this.cities.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
