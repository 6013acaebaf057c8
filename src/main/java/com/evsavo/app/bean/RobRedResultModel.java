/*
 * Bean of one red bag result: an amount string, status, count and type as boxed Integers, and a
 * list of RobRedRankItemModel rows.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;

public class RobRedResultModel {
    /**
     * Kept as a String, so any arithmetic on the amount needs parsing first.
     */
    private String redbagmonery;
    private Integer redbagstatus;
    private Integer redbagcount;
    private Integer redbagtype;
    /**
     * Null until setRows runs; the setter keeps the caller's ArrayList, so callers must null-check
     * before iterating.
     */
    private ArrayList<RobRedRankItemModel> rows;

    public String getRedbagmonery() {
        return redbagmonery;
    }

    public void setRedbagmonery(String redbagmonery) {
        this.redbagmonery = redbagmonery;
    }

    public Integer getRedbagstatus() {
        return redbagstatus;
    }

    public void setRedbagstatus(Integer redbagstatus) {
        this.redbagstatus = redbagstatus;
    }

    public Integer getRedbagcount() {
        return redbagcount;
    }

    public void setRedbagcount(Integer redbagcount) {
        this.redbagcount = redbagcount;
    }

    public Integer getRedbagtype() {
        return redbagtype;
    }

    public void setRedbagtype(Integer redbagtype) {
        this.redbagtype = redbagtype;
    }

    public ArrayList<RobRedRankItemModel> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RobRedRankItemModel> rows) {
        this.rows = rows;
    }
}
