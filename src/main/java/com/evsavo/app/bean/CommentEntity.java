package com.evsavo.app.bean;

/**
 * A comment of the current user in "my comments", with the work it was made on (worksid, and the
 * work's desc or photos, '|'-separated).
 */
public class CommentEntity {

    private int uid;
    private String nickname;
    private String userphoto;
    private String content;
    private Long date;
    private String worksid;
    private String desc;
    private String photos;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getContent() {
        return content;
    }

    public Long getDate() {
        return date;
    }

    public String getWorksid() {
        return worksid;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhotos() {
        return photos;
    }
}
