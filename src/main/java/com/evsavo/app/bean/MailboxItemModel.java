/*
 * Plain bean for one mail: every field is read-only except lookflag, which has a setter so the
 * flag can be changed on the item in place.
 */
package com.evsavo.app.bean;

/**
 * One private mail of the inbox or outbox. lookflag: 0 unread, 2 viewed, 1 red packet claimed.
 */
public class MailboxItemModel {

    private String mailid;
    private long uid;
    private String nickname;
    private String photo;
    private String message;
    private long createtime;
    /**
     * lookflag is a boxed Long and may be null, so unboxing it without a check would throw.
     */
    private Long lookflag;

    public String getMailid() {
        return mailid;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMessage() {
        return message;
    }

    public long getCreatetime() {
        return createtime;
    }

    public Long getLookflag() {
        return lookflag;
    }

    public void setLookflag(Long lookflag) {
        this.lookflag = lookflag;
    }
}
