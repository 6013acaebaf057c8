/*
 * Page of product rows. pageno, pagesize and count have getters only, so nothing in this class
 * sets them and they stay 0 unless written from outside.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 引力市场,产品 列表相关
 */
public class MarketCanListModel implements ListEntity<MarketCanItemModel> {

    private int pageno;
    private int pagesize;
    private int count;


    /**
     * Final and created here: getRows and getList return this same list, never null and possibly
     * empty.
     */
    private final List<MarketCanItemModel> rows = new ArrayList<MarketCanItemModel>();

    public int getPageno() {
        return pageno;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getCount() {
        return count;
    }

    public List<MarketCanItemModel> getRows(){
        return rows;
    }

    @Override
    public List<MarketCanItemModel> getList() {
        return rows;
    }

}
