/*
 * Read-only holder of a fan's id, nickname and photo, with the id kept as a string.
 */
package com.evsavo.app.bean;

/**
 * A fan offered in the choose-friends list.
 */
public class ChoiceFriendEntity {

    private String fuserid;
    private String nickname;
    private String photo;

    public String getFuserid() {
        return fuserid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }
}
