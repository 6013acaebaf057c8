/*
 * Plain bean for one user who liked a work: the user's id and photo, each with a getter and a
 * setter and no other logic.
 */
package com.evsavo.app.bean;

/**
 * One user who liked a work (WorkDetailsModel.lovelistmsg).
 */
public class LikeModel {

    private String userid;
    private String userphoto;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
