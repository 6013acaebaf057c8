package com.evsavo.app.bean;

import java.util.List;

/**
 * Header bean of the recommend list: the hot works shown above it.
 */
public class IdxRecDetail {

    private List<WorkInfo> rows;

    public List<WorkInfo> getRows() {
        return rows;
    }
}
