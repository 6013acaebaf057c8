package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * A fan (friend) of the current user, as the server sends it and as FansHelper stores it.
 * Passed in bundles, hence Serializable.
 */
public class FansModel implements Serializable {

    private String fuserid;
    private String nickname;
    private String photo;
    private String sex;
    private String status;

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
