package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of friends (fans, follows, requests); count is the total over all pages. getRows and
 * getList hand out the same list.
 */
public class FriendList implements ListEntity<FriendEntity> {

    private Integer count;
    private final List<FriendEntity> rows = new ArrayList<FriendEntity>();

    public Integer getCount() {
        return count;
    }

    public List<FriendEntity> getRows() {
        return rows;
    }

    @Override
    public List<FriendEntity> getList() {
        return rows;
    }
}
