/*
 * Page of WorkInfo rows with a count and paging numbers, exposed to ListEntity through getList.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**作品项 */
public class WorksItemList implements ListEntity<WorkInfo> {


    private Integer count;
    /**
     * 每页最大显示数
     */
    private int pageSize;
    /**
     * 合计数
     */
    private int totalcount;

    /**
     * 作品
     */
    private final List<WorkInfo> rows = new ArrayList<WorkInfo>();

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getPageSize() {
        // pageSize and totalcount have no setters here, so they read 0 unless assigned outside
        // these accessors.
        return pageSize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public List<WorkInfo> getRows() {
        return rows;
    }

    @Override
    public List<WorkInfo> getList() {
        // Same list as getRows, created empty and final, so it is never null.
        return rows;
    }
}
