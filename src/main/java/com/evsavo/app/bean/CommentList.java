package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of the current user's comments; totalcount is the total over all pages.
 */
public class CommentList {

    private int totalcount;
    private List<CommentEntity> rows;

    public int getTotalcount() {
        return totalcount;
    }

    public List<CommentEntity> getRows() {
        return rows;
    }
}
