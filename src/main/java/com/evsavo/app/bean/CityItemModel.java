package com.evsavo.app.bean;

import com.evsavo.app.util.PinyinHelper;

/**
 * A city of the city picker. searchKey is the index letter of the city (A-Z, '#' for anything
 * else); the server does not send it, createSeachKey works it out from the name.
 */
public class CityItemModel {

    private String cityname;
    private char searchKey;

    public String getCityname() {
        return cityname;
    }

    public char getSearchKey() {
        return searchKey;
    }

    /**
     * The city name: PinyinFilterList matches the typed text against it.
     */
    @Override
    public String toString() {
        return cityname;
    }

    /**
     * Sets searchKey to the upper-case first letter of the name's pinyin, e.g. "北京" gives 'B';
     * names that don't start with a letter get '#'.
     */
    public void createSeachKey(String name) {
        searchKey = '#';
        if (name == null || name.length() == 0) {
            return;
        }
        String pinyins = PinyinHelper.getInstance().getPinyins(name, "");
        if (pinyins == null || pinyins.length() == 0) {
            return;
        }
        char first = Character.toUpperCase(pinyins.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            searchKey = first;
        }
    }
}
