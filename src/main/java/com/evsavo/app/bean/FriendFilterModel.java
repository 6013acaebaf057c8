package com.evsavo.app.bean;

import com.evsavo.app.util.PinyinHelper;

import java.io.Serializable;

/**
 * A friend in the select-friends list. Setting the name also sets searchKey, the index letter
 * the list is grouped by (A-Z, '#' for anything else). Passed in bundles, hence Serializable.
 */
public class FriendFilterModel implements Serializable {

    private String objId;
    private String realName;
    private String headImgUrl;
    private char searchKey = '#';

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * The key is the upper-case first letter of the name's pinyin, e.g. "张三" gives 'Z'.
     */
    public void setRealName(String realName) {
        this.realName = realName;
        searchKey = '#';
        if (realName == null || realName.length() == 0) {
            return;
        }
        String pinyins = PinyinHelper.getInstance().getPinyins(realName, "");
        if (pinyins == null || pinyins.length() == 0) {
            return;
        }
        char first = Character.toUpperCase(pinyins.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            searchKey = first;
        }
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public char getSearchKey() {
        return searchKey;
    }

    /**
     * The name: PinyinFilterList matches the typed text against it.
     */
    @Override
    public String toString() {
        return realName;
    }
}
