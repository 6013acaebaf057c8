/*
 * Exposes the interest rows to list code through ListEntity.getList; rows starts as an empty list.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest list (rows of LikeEntity).
 */
public class LikeList implements ListEntity<LikeEntity> {

    private final List<LikeEntity> rows = new ArrayList<LikeEntity>();

    @Override
    public List<LikeEntity> getList() {
        return rows;
    }
}
