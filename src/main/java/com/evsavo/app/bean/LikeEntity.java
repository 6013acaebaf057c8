package com.evsavo.app.bean;

/**
 * One interest of the interest list.
 */
public class LikeEntity {

    private String interestname;

    public String getInterestname() {
        return interestname;
    }
}
