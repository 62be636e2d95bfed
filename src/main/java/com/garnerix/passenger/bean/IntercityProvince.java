/*
 * Describes a province that holds a list of intercity cities, sortable by the pinyin of its name
 * with the same rules as the city class. pinyin and firstLetter are derived: set provinceName,
 * call setPinyin, then call setFirstLetter before sorting. Parceling nests the whole city list, so
 * one province parcel carries its cities and, through them, their sites.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnerix.passenger.util.PinyinUtil;

import java.util.List;

public class IntercityProvince implements Parcelable,Comparable<IntercityProvince>{
    private int provinceId;//省Id
    private String provinceName;//省名
    private List<IntercityCitysVOList> intercityCitysVOList;//省下城市
    private String pinyin;
    private String firstLetter;


    public IntercityProvince() {
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<IntercityCitysVOList> getIntercityCitysVOList() {
        return intercityCitysVOList;
    }

    public void setIntercityCitysVOList(List<IntercityCitysVOList> intercityCitysVOList) {
        this.intercityCitysVOList = intercityCitysVOList;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Recomputes pinyin from the current provinceName, so it must be run again after a name
     * change.
     */
    public void setPinyin() {
        this.pinyin = PinyinUtil.toPinyin(this.provinceName);
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Needs a non-empty pinyin: a null value throws NullPointerException and an empty one throws
     * StringIndexOutOfBoundsException. A first character outside A to Z after upper-casing is
     * stored as "#".
     */
    public void setFirstLetter() {
        this.firstLetter = this.pinyin.substring(0, 1).toUpperCase();
        if (!firstLetter.matches("[A-Z]")) {
            this.firstLetter = "#";
        }
    }

    /**
     * Lettered provinces sort before "#" ones, and within either group the order is a
     * case-insensitive pinyin comparison. Both sides need firstLetter set.
     */
    @Override
    public int compareTo(IntercityProvince another) {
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
        dest.writeInt(this.provinceId);
        dest.writeString(this.provinceName);
        // writeTypedList writes each city through its own writeToParcel, and createTypedArrayList
        // rebuilds the cities with IntercityCitysVOList.CREATOR, so the two calls must stay
        // paired.
        dest.writeTypedList(this.intercityCitysVOList);
        dest.writeString(this.pinyin);
        dest.writeString(this.firstLetter);
    }

    protected IntercityProvince(Parcel in) {
        this.provinceId = in.readInt();
        this.provinceName = in.readString();
        this.intercityCitysVOList = in.createTypedArrayList(IntercityCitysVOList.CREATOR);
        this.pinyin = in.readString();
        this.firstLetter = in.readString();
    }

    public static final Parcelable.Creator<IntercityProvince> CREATOR = new Parcelable.Creator<IntercityProvince>() {
        @Override
        public IntercityProvince createFromParcel(Parcel source) {
            return new IntercityProvince(source);
        }

        @Override
        public IntercityProvince[] newArray(int size) {
            return new IntercityProvince[size];
        }
    };
}
