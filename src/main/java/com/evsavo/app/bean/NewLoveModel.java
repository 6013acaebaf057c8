/*
 * Plain bean for one user who liked a work: userid, nickname and userphoto each have a getter and
 * a setter, so it can be built by hand as well as parsed.
 */
package com.evsavo.app.bean;

/**
 * One user who liked a work.
 */
public class NewLoveModel {

    private String userid;
    private String nickname;
    private String userphoto;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
