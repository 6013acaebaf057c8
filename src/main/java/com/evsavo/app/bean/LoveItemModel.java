/*
 * Plain bean for one user who liked a market item: uid and photo can be read and set, nickname can
 * only be read, and there is no other logic.
 */
package com.evsavo.app.bean;

/**
 * One user who liked a market item.
 */
public class LoveItemModel {

    private String uid;
    private String nickname;
    private String photo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
