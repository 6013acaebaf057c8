/*
 * Serializable comment record. uid, title and date can only be read, while nickname, photo and
 * content also have setters, so a comment can be changed in place.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * A comment in a work's comment list. Kept in the cached CommentList2, hence Serializable.
 */
public class CommentEntity2 implements Serializable {

    /**
     * A primitive int, so it reads as 0 when not set.
     */
    private int uid;
    private String nickname;
    private String photo;
    private String title;
    private String content;
    /**
     * A boxed Long that can be null, so check it before unboxing.
     */
    private Long date;

    public int getUid() {
        return uid;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getDate() {
        return date;
    }
}
