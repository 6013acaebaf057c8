package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of users found by the friend search; count is the total over all pages.
 */
public class FriendSerachList {

    private Integer count;
    private List<BaseUserEntity> rows;

    public Integer getCount() {
        return count;
    }

    public List<BaseUserEntity> getRows() {
        return rows;
    }
}
