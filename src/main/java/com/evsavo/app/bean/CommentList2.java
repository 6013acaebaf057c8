/*
 * Page of CommentEntity2 rows. pageSize and totalcount have getters but no setters, so nothing in
 * this class assigns them and they read 0 unless written from outside.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentList2 implements ListEntity<CommentEntity2> {
    private int pageSize;
    private int totalcount;
    /**
     * Final and created here, so getRows and getList never return null; both return this same
     * mutable list.
     */
    private final List<CommentEntity2> rows = new ArrayList<CommentEntity2>();

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<CommentEntity2> getRows(){
        return rows;
    }

    @Override
    public List<CommentEntity2> getList() {
        return rows;
    }
}
