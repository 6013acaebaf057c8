package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Page wrapper: {"count": total rows, "rows": [...], "data": {...}}. S is the subclass itself
 * (data holds a nested page of the same shape), T the row type. count is the total number of
 * rows on the server, not the size of this page.
 */
@SuppressWarnings("serial")
public class JsonResultPages<S, T> implements ListEntity<T> {

    private S data;
    private List<T> rows = new ArrayList<T>();
    private Integer count;

    public S getData() {
        return data;
    }

    public List<T> getRows() {
        return rows;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public List<T> getList() {
        return rows;
    }
}
