package com.garnerix.passenger.bean;

import com.garnerix.passenger.util.PinyinUtil;

/**
 * A city of the region picker; pinyin and first letter ("#" when not A to Z) are made from the name.
 */
public class City implements Comparable<City> {
    private String name;
    private String pinyin;
    private String firstLetter;

    public City(String name) {
        this.name = name;
        this.pinyin = PinyinUtil.toPinyin(name);
        this.firstLetter = pinyin.substring(0, 1).toUpperCase();
        if (!firstLetter.matches("[A-Z]")) {
            this.firstLetter = "#";
        }
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * "#" sorts after every letter; otherwise pinyin decides, ignoring case.
     */
    @Override
    public int compareTo(City another) {
        if (this.firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!this.firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return this.pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }
}
