package com.evsavo.app.bean;

import java.util.List;

/**
 * The recommended channels of the home page.
 */
public class ColumnInfoList {

    private List<ColumnInfo> rows;

    public List<ColumnInfo> getRows() {
        return rows;
    }
}
