/*
 * Read-only bean for one comment: who wrote it (uid, nickname, photo), its text and its date, plus
 * the user it answers.
 */
package com.evsavo.app.bean;

/**
 * One comment of a work; parentuserid/parentusernickname name the user it answers.
 */
public class NewCommentModel {

    private String commentid;
    private String uid;
    private String nickname;
    private String photo;
    private String content;
    private long date;
    /**
     * The parent fields are plain Strings with no default, so they stay null unless filled; test
     * them before using them.
     */
    private String parentuserid;
    private String parentusernickname;

    public String getCommentid() {
        return commentid;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getParentusernickname() {
        return parentusernickname;
    }
}
