package com.evsavo.app.bean;

/**
 * Answer of the follow toggle: the follow status after it ("0" or "3" not following).
 */
public class FollowModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
