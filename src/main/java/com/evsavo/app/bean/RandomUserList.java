package com.evsavo.app.bean;

import java.util.List;

/**
 * The users proposed for a private letter.
 */
public class RandomUserList {

    private List<RandomUser> rows;

    public List<RandomUser> getRows() {
        return rows;
    }
}
