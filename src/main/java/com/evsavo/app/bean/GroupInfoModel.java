package com.evsavo.app.bean;

import java.util.List;

/**
 * A discussion group's details: the group itself (first of rows) and its members.
 */
public class GroupInfoModel {

    private List<GroupMemterModel> rows;
    private List<GroupUserInfoModel> groupUserInfo;

    public List<GroupMemterModel> getRows() {
        return rows;
    }

    public List<GroupUserInfoModel> getGroupUserInfo() {
        return groupUserInfo;
    }
}
