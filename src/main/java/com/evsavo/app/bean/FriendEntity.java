package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * A user in the friend lists (fans, follows, requests): status "1" following/accepted, "3" not
 * following; privatechatcontent is the text of a chat request. Kept in the cached FriendList,
 * hence Serializable.
 */
public class FriendEntity implements Serializable {

    private int fuserid;
    private String nickname;
    private String photo;
    private String sex;
    private String status;
    private String privatechatcontent;

    public int getFuserid() {
        return fuserid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrivatechatcontent() {
        return privatechatcontent;
    }
}
