/*
 * Describes an intercity destination site that can be listed alphabetically and passed between
 * components. Id, name and address come from outside; pinyin and first letter are derived by
 * calling setPinyin and then setFirstLetter. compareTo relies on both being set on each side, so
 * sorting before that fails with a NullPointerException.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnerix.passenger.util.PinyinUtil;

public class IntercityEndSiteVOList implements Parcelable,Comparable<IntercityEndSiteVOList>{
    private int id;//站点Id
    private String siteName;
    private String siteAddress;
    /**
     * Null until setPinyin runs.
     */
    private String pinyin;
    private String firstLetter;

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Builds pinyin from siteName. Call it before setFirstLetter.
     */
    public void setPinyin() {
        this.pinyin = PinyinUtil.toPinyin(this.siteName);
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Same rule as for cities: a first character that is not A to Z becomes "#".
     */
    public void setFirstLetter() {
        // Needs a non-empty pinyin: for example "beijing" gives "B", while a pinyin starting with
        // a digit gives "#".
        this.firstLetter = this.pinyin.substring(0, 1).toUpperCase();
        if (!firstLetter.matches("[A-Z]")) {
            this.firstLetter = "#";
        }
    }

    public int getId() {
        return id;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    /**
     * Sites with the letter "#" sort last; the rest by pinyin, ignoring case.
     */
    @Override
    public int compareTo(IntercityEndSiteVOList another) {
        // With letters "B" and "#", this returns 1 so the "#" site comes after; two lettered sites
        // compare by pinyin, so "Beijing" comes before "shanghai" regardless of case.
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
        // The derived pinyin and first letter travel too, so a rebuilt site sorts without calling
        // the setters again; the Parcel constructor reads the five fields in this same order.
        dest.writeInt(this.id);
        dest.writeString(this.siteName);
        dest.writeString(this.siteAddress);
        dest.writeString(this.pinyin);
        dest.writeString(this.firstLetter);
    }

    public IntercityEndSiteVOList() {
    }

    protected IntercityEndSiteVOList(Parcel in) {
        this.id = in.readInt();
        this.siteName = in.readString();
        this.siteAddress = in.readString();
        this.pinyin = in.readString();
        this.firstLetter = in.readString();
    }

    public static final Parcelable.Creator<IntercityEndSiteVOList> CREATOR = new Parcelable.Creator<IntercityEndSiteVOList>() {
        @Override
        public IntercityEndSiteVOList createFromParcel(Parcel source) {
            return new IntercityEndSiteVOList(source);
        }

        @Override
        public IntercityEndSiteVOList[] newArray(int size) {
            return new IntercityEndSiteVOList[size];
        }
    };
}
