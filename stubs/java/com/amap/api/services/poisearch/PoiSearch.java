/*
 * Stand-in for the AMap search SDK: place search by keyword and city over the small place list
 * amap/places.json on the class path. A place matches when its name or address holds the keyword;
 * places in the query's city come first, then the others (the city is a preference, not a
 * limit). The page (1-based, 20 a page unless set) goes to the listener on the main looper with
 * code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> inCity = new ArrayList<PoiItem>();
        ArrayList<PoiItem> elsewhere = new ArrayList<PoiItem>();
        try {
            JSONArray places = new JSONArray(new Scanner(PoiSearch.class.getClassLoader()
                    .getResourceAsStream("amap/places.json"), "UTF-8").useDelimiter("\\A").next());
            String keyword = query.keyword.toLowerCase();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String name = place.getString("name");
                String address = place.getString("address");
                if (name.toLowerCase().contains(keyword) || address.toLowerCase().contains(keyword)) {
                    PoiItem item = new PoiItem(name, address, new LatLonPoint(place.getDouble("latitude"),
                            place.getDouble("longitude")));
                    (place.getString("city").contains(query.city) ? inCity : elsewhere).add(item);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("amap/places.json", e);
        }
        inCity.addAll(elsewhere);
        int from = Math.min(inCity.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        return new ArrayList<PoiItem>(inCity.subList(from, Math.min(inCity.size(), from + query.pageSize)));
    }
}
