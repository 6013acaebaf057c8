package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of the current user's fans (friends); count is the total over all pages.
 */
public class FansListModel {

    private Integer count;
    private List<FansModel> rows;

    public Integer getCount() {
        return count;
    }

    public List<FansModel> getRows() {
        return rows;
    }
}
