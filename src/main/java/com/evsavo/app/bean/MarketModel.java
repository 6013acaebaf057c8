package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of a column's works; count is the total over all pages.
 */
public class MarketModel {

    private Integer count;
    private List<MarketItemModel> rows;

    public Integer getCount() {
        return count;
    }

    public List<MarketItemModel> getRows() {
        return rows;
    }
}
