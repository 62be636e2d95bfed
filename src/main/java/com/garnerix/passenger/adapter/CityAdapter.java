/*
 * A ListView adapter for cities with alphabetical section headers. getView reuses rows through a
 * CityViewHolder kept in the view's tag. It then decides whether to show the catalog header by
 * comparing the row's position with the first index that getPositionForLetter finds for the city's
 * first letter. The list is held by reference, and it must be sorted by first letter for each
 * group's header to appear once and at its top.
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
import com.garnerix.passenger.bean.City;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<City> cities = null;

    /**
     * Caches the three child views, which are looked up once per inflated row, so recycled rows
     * skip findViewById.
     */
    static final class CityViewHolder {
        LinearLayout catalogLayout;
        TextView catalogView;
        TextView nameView;
    }

    public CityAdapter(Context context, List<City> list) {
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
        CityViewHolder cityViewHolder;
        City city = this.cities.get(position);
        // Inflating with a null parent drops the layout root's layout params. A recycled
        // convertView already carries its holder in the tag.
        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_member_list, null);
            cityViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            cityViewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            cityViewHolder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.catalog_layout);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }
        // Show the letter header only on the first item of each letter group.
        if (position == getPositionForLetter(this.cities.get(position).getFirstLetter())) {
            // The hide branch clears headers left on recycled rows.
            cityViewHolder.catalogLayout.setVisibility(View.VISIBLE);
            cityViewHolder.catalogView.setText(city.getFirstLetter().toUpperCase());
        } else {
            cityViewHolder.catalogLayout.setVisibility(View.GONE);
        }
        cityViewHolder.nameView.setText(this.cities.get(position).getName());
        return convertView;
    }

    /**
     * Example: for first letters B, B, C, a lookup for C returns 2, so row 2 shows header C and
     * row 1 shows none. word must not be null, and a letter that is absent gives -1.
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
