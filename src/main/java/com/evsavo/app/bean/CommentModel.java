package com.evsavo.app.bean;

/**
 * A comment in a work's details, with its like count and whether the current user liked it
 * (commentzanstatus 1). Both may be missing from the response.
 */
public class CommentModel {

    private String commentid;
    private String nickname;
    private String photo;
    private String content;
    private Long date;
    private Integer commentzancount;
    private Integer commentzanstatus;

    public String getCommentid() {
        return commentid;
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

    public Long getDate() {
        return date;
    }

    public Integer getCommentzancount() {
        return commentzancount;
    }

    public void setCommentzancount(Integer commentzancount) {
        this.commentzancount = commentzancount;
    }

    public Integer getCommentzanstatus() {
        return commentzanstatus;
    }

    public void setCommentzanstatus(Integer commentzanstatus) {
        this.commentzanstatus = commentzanstatus;
    }
}
