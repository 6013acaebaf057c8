/*
 * Page of market need rows. pageno, pagesize and count have getters but no setters, so they read 0
 * unless something outside this class writes them.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场需求列表相关
 */
public class MarketNeedListModel implements ListEntity<MarketNeedItemModel> {

    private int pageno;
    private int pagesize;
    private int count;


    /**
     * Final and created here, so getRows and getList never return null and both give out this same
     * list.
     */
    private final List<MarketNeedItemModel> rows = new ArrayList<MarketNeedItemModel>();

    public int getPageno() {
        return pageno;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getCount() {
        return count;
    }

    public List<MarketNeedItemModel> getRows(){
        return rows;
    }

    @Override
    public List<MarketNeedItemModel> getList() {
        return rows;
    }

}
