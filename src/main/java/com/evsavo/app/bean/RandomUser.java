package com.evsavo.app.bean;

/**
 * One user proposed for a private letter.
 */
public class RandomUser {

    private Long uid;
    private String photo;

    public Long getUid() {
        return uid;
    }

    public String getPhoto() {
        return photo;
    }
}
