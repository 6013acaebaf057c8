/*
 * Plain data object for one fan entry: a nullable Long id and six column values. The no-argument
 * constructor leaves every field null, and the full constructor sets all seven fields at once.
 * Apart from the not-null marking on fuserid, the class holds no rules; any value, including null,
 * is accepted by every setter.
 */
package com.evsavo.app.database;

/**
 * Entity mapped to table "FANS_INFO" (see FansInfoDao).
 */
public class FansInfo {

    /**
     * The id is a boxed Long so that it can be null for an entity that has no row key yet.
     */
    private Long id;
    /** Not-null value. */
    private String fuserid;
    private String nickname;
    private String photo;
    /**
     * sex and status are free strings; the class does not restrict them to any set of values.
     */
    private String sex;
    private String status;
    /**
     * pageno is a nullable Long; unboxing it without a null check throws NullPointerException.
     */
    private Long pageno;

    public FansInfo() {
    }

    public FansInfo(Long id, String fuserid, String nickname, String photo, String sex, String status, Long pageno) {
        this.id = id;
        this.fuserid = fuserid;
        this.nickname = nickname;
        this.photo = photo;
        this.sex = sex;
        this.status = status;
        this.pageno = pageno;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getFuserid() {
        return fuserid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getPageno() {
        return pageno;
    }

    public void setPageno(Long pageno) {
        this.pageno = pageno;
    }

}
