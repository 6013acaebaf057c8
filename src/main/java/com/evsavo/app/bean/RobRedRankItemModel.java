package com.evsavo.app.bean;

/**
 * One user who opened a red packet: the amount (fen) and when.
 */
public class RobRedRankItemModel {

    private int userid;
    private String nickname;
    private String photo;
    private long opentime;
    private long redbagmoery;

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public long getOpentime() {
        return opentime;
    }

    public long getRedbagmoery() {
        return redbagmoery;
    }
}
