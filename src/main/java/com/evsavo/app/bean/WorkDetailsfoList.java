/*
 * Holds one page of work entries as a list result. getRows and getList return the same final list,
 * which starts empty and is filled in place.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailsfoList implements ListEntity<WorksEntity> {

    private int pageSize;
    private int totalcount;
    /**
     * Created eagerly and never reassigned, so getList never returns null and callers add to this
     * one instance.
     */
    private final List<WorksEntity> rows = new ArrayList<WorksEntity>();

    public WorkDetailsfoList() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<WorksEntity> getRows() {
        return rows;
    }

    @Override
    public List<WorksEntity> getList() {
        return rows;
    }
}
