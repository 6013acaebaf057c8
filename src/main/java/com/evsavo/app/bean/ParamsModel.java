/*
 * Entity subtype holding an API root URL and three lists, each stored and returned by reference
 * through plain accessors.
 */
package com.evsavo.app.bean;

import java.util.List;

public class ParamsModel extends Entity {

    /**
     * API ROOT URL
     */
    private String apiurl;
    /**
     * Both ColumnInfo lists and the whitelist start null; setters keep the caller's list rather
     * than copying it, so later changes to that list show through the getters.
     */
    private List<ColumnInfo> columninfo;
    private List<ColumnInfo> columnotherinfo;
    private List<SafeUrlModel> whiteList;

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    public List<ColumnInfo> getColumninfo() {
        return columninfo;
    }

    public void setColumninfo(List<ColumnInfo> columninfo) {
        this.columninfo = columninfo;
    }

    public List<ColumnInfo> getColumnotherinfo() {
        return columnotherinfo;
    }

    public void setColumnotherinfo(List<ColumnInfo> columnotherinfo) {
        this.columnotherinfo = columnotherinfo;
    }

    public List<SafeUrlModel> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<SafeUrlModel> whiteList) {
        this.whiteList = whiteList;
    }
}
