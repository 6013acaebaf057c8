package com.evsavo.app.bean;

import java.util.List;

/**
 * The users who liked a market item.
 */
public class LoveItemListModel {

    private List<LoveItemModel> rows;

    public List<LoveItemModel> getRows() {
        return rows;
    }
}
