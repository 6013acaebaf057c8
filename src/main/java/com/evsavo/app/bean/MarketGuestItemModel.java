/*
 * Read-only bean for one message: its content, the author's nickname and photo, and date_time, a
 * boxed Long that may be null.
 */
package com.evsavo.app.bean;

/**
 * One message left on a market item.
 */
public class MarketGuestItemModel {

    private String content;
    private Long date_time;
    private String nickname;
    private String photo;

    public String getContent() {
        return content;
    }

    public Long getDate_time() {
        return date_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }
}
