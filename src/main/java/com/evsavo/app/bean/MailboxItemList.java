/*
 * Paged container of MailboxItemModel rows exposed through ListEntity; getList and getRows hand
 * out the same list, so items added through either are seen by both.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

public class MailboxItemList implements ListEntity<MailboxItemModel> {

    private int pageSize;
    private int totalcount;
    /**
     * Boxed, so it stays null until setCount runs, unlike the primitive page fields.
     */
    private Integer count;
    private final List<MailboxItemModel> rows = new ArrayList<MailboxItemModel>();

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<MailboxItemModel> getRows() {
        return rows;
    }

    public List<MailboxItemModel> getList() {
        return rows;
    }
}
