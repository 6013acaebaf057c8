package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of users (the shop's staff list); getList hands out rows.
 */
public class BaseUserList implements ListEntity<BaseUserEntity> {

    private final List<BaseUserEntity> rows = new ArrayList<BaseUserEntity>();

    @Override
    public List<BaseUserEntity> getList() {
        return rows;
    }
}
