/*
 * Page of the user's guestbook entries as MarketGuestItemModel rows. pageno, pagesize and count
 * have getters only and read 0 unless something outside this class writes them.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 引力市场,我的留言 列表相关
 */
public class MarketGuestListModel implements ListEntity<MarketGuestItemModel> {

    private int pageno;
    private int pagesize;
    private int count;


    /**
     * Final and never null; both getRows and getList return this one mutable list.
     */
    private final List<MarketGuestItemModel> rows = new ArrayList<MarketGuestItemModel>();

    public int getPageno() {
        return pageno;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getCount() {
        return count;
    }

    public List<MarketGuestItemModel> getRows() {
        return rows;
    }

    @Override
    public List<MarketGuestItemModel> getList() {
        return rows;
    }

}
