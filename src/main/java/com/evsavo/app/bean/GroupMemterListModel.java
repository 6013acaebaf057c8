package com.evsavo.app.bean;

import java.util.List;

/**
 * The discussion groups of the current user.
 */
public class GroupMemterListModel {

    private List<GroupMemterModel> rows;

    public List<GroupMemterModel> getRows() {
        return rows;
    }
}
