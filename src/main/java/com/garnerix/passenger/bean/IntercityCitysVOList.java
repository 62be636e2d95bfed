/*
 * Describes one city in an intercity list, with its id, its name and the sites under it, and makes
 * cities sortable by the pinyin of the name. The pinyin and first-letter fields are derived rather
 * than passed in: set cityName, call setPinyin, then call setFirstLetter before sorting with
 * compareTo. All five fields, the derived ones included, go to and from a Parcel in the same
 * order.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnerix.passenger.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class IntercityCitysVOList implements Parcelable,Comparable<IntercityCitysVOList>{
    private int cityId;//城市Id
    private String cityName;
    private List<IntercityEndSiteVOList> intercityEndSiteVOList;//城市下的站点
    private String pinyin;
    private String firstLetter;

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Takes no argument and recomputes pinyin from the current cityName, so it needs calling again
     * after the name changes.
     */
    public void setPinyin() {
        this.pinyin = PinyinUtil.toPinyin(this.cityName);
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Needs setPinyin to have run: a null pinyin throws NullPointerException and an empty one
     * makes substring throw StringIndexOutOfBoundsException. A first character that is not A to Z
     * after upper-casing becomes "#". For example, "shanghai" gives "S".
     */
    public void setFirstLetter() {
        this.firstLetter = this.pinyin.substring(0, 1).toUpperCase();
        if (!firstLetter.matches("[A-Z]")) {
            this.firstLetter = "#";
        }
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<IntercityEndSiteVOList> getIntercityEndSiteVOList() {
        return intercityEndSiteVOList;
    }

    public void setIntercityEndSiteVOList(List<IntercityEndSiteVOList> intercityEndSiteVOList) {
        this.intercityEndSiteVOList = intercityEndSiteVOList;
    }

    /**
     * Entries with "#" sort after every lettered entry; otherwise the order is case-insensitive
     * pinyin. For example, "#" against "A" returns 1, and "ab" against "AC" is negative. Both
     * objects need firstLetter and pinyin set.
     */
    @Override
    public int compareTo(IntercityCitysVOList another) {
        if (this.firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!this.firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return this.pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeList(this.intercityEndSiteVOList);
        dest.writeString(this.pinyin);
        dest.writeString(this.firstLetter);
    }

    public IntercityCitysVOList() {
    }

    protected IntercityCitysVOList(Parcel in) {
        this.cityId = in.readInt();
        this.cityName = in.readString();
        // A new ArrayList is allocated before readList fills it, so the field is non-null after
        // unparceling.
        this.intercityEndSiteVOList = new ArrayList<IntercityEndSiteVOList>();
        in.readList(this.intercityEndSiteVOList, IntercityEndSiteVOList.class.getClassLoader());
        this.pinyin = in.readString();
        this.firstLetter = in.readString();
    }

    public static final Parcelable.Creator<IntercityCitysVOList> CREATOR = new Parcelable.Creator<IntercityCitysVOList>() {
        @Override
        public IntercityCitysVOList createFromParcel(Parcel source) {
            return new IntercityCitysVOList(source);
        }

        @Override
        public IntercityCitysVOList[] newArray(int size) {
            return new IntercityCitysVOList[size];
        }
    };
}
