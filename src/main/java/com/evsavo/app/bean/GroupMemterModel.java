package com.evsavo.app.bean;

/**
 * A discussion group as its member sees it: name, owner (userId), whether it is pinned (isTop 1)
 * and muted (isDisturb "y").
 */
public class GroupMemterModel {

    private String groupId;
    private String groupName;
    private String userId;
    private int isTop;
    private String isDisturb;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getIsDisturb() {
        return isDisturb;
    }
}
