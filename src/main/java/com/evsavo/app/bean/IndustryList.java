/*
 * Page of IndustrySubsList groups, the top level of the industry tree. pageSize and totalcount
 * have getters only, so they read 0 unless something outside this class writes them.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业实体类 返回的Json格式
 */
public class IndustryList implements ListEntity<IndustrySubsList> {

    private int pageSize;
    private int totalcount;
    /**
     * Final and built on construction: getRows and getList both return this one list, never null
     * and possibly empty.
     */
    private final List<IndustrySubsList> rows = new ArrayList<IndustrySubsList>();

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<IndustrySubsList> getRows() {
        return rows;
    }

    @Override
    public List<IndustrySubsList> getList() {
        return rows;
    }
}
