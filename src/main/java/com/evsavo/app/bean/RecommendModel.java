package com.evsavo.app.bean;

/**
 * One pushed item of the recommend events: objId is "sid_timestamp", isEdit 0 for a column item.
 */
public class RecommendModel {

    private String objId;
    private int isEdit;
    private long pushTime;

    public String getObjId() {
        return objId;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public long getPushTime() {
        return pushTime;
    }
}
