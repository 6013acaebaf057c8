/*
 * Carries the inputs for a visibility check: the requesting user, a scope code and an optional
 * list of user ids. All three are Strings stored and returned unchanged, with no parsing or
 * checking.
 */
package com.evsavo.app.bean;

/**
 * 检查知识作品或者工作作品是否可见实体类
 */
public class VisibleEntity extends Base {

    /**
     * userid:                发起请求用户ID
     * visibletype:        可见范围
     * userids:                是在设置为部分可见的情况下，可选参数。对人进行设置，为当前发起用户的好友
     */
    private String userid;
    /**
     * A new instance holds null here rather than any code, so the code is only present once a
     * caller sets it.
     */
    private String visibletype;           //设置可见范围，0，所有人可见（默认），1、部分可见，2、关注人可见，3、自己可见
    private String userids;                 //设置可见的用户，需要用,号分割

    public VisibleEntity() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVisibletype() {
        return visibletype;
    }

    public void setVisibletype(String visibletype) {
        this.visibletype = visibletype;
    }

    public String getUserids() {
        return userids;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }
}
