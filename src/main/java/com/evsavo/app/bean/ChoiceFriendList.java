package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of fans for the choose-friends list; count is the total over all pages.
 */
public class ChoiceFriendList {

    private Integer count;
    private List<ChoiceFriendEntity> rows;

    public Integer getCount() {
        return count;
    }

    public List<ChoiceFriendEntity> getRows() {
        return rows;
    }
}
