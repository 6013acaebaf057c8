/*
 * Page of liked market entries. pageno, pagesize and count have getters but no setters, so this
 * class never assigns them and they read 0 unless written from outside.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 引力市场我赞过的 列表相关
 */
public class MaketLoveListModel implements ListEntity<MaketLoveItemModel> {

    private int pageno;
    private int pagesize;
    private int count;

    /**
     * Final and created here, so getRows and getList never return null and both give out this same
     * mutable list.
     */
    private final List<MaketLoveItemModel> rows = new ArrayList<MaketLoveItemModel>();

    public int getPageno() {
        return pageno;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getCount() {
        return count;
    }

    public List<MaketLoveItemModel> getRows() {
        return rows;
    }

    @Override
    public List<MaketLoveItemModel> getList() {
        return rows;
    }

}
