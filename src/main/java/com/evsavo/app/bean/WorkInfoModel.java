/*
 * Holds one work of the detail answer, read almost entirely through getters. Only follow and
 * favorites have setters, so they are the only two values that can change on an existing instance.
 * The boxed fields may be null, while primitive fields read as 0 when no value was filled in.
 */
package com.evsavo.app.bean;

/**
 * The work of the work-detail answer. wid is "sid_timestamp", photos holds "|"-separated urls,
 * follow is 1 when the author is followed, favorites 1 when the work is collected.
 */
public class WorkInfoModel {

    private String wid;
    private String uid;
    /**
     * authid is a boxed Long, so it may be null; unboxing it into a long then throws
     * NullPointerException.
     */
    private Long authid;
    private int wtype;
    private String title;
    private String content;
    private String description;
    /**
     * To split the urls, use split("\\|") and not split("|"). The plain bar is regex alternation
     * and would break the string into single characters.
     */
    private String photos;
    private String thumb;
    private String vediourl;
    /**
     * date is a nullable Long, but pushTime is a primitive and reads 0 when absent, so the two
     * need different checks before use.
     */
    private Long date;
    private long pushTime;
    private String tag;
    private String category;
    private String city;
    private String nickname;
    private String userphoto;
    /**
     * commentcount is a nullable Integer; read it with a null check before unboxing or doing
     * arithmetic.
     */
    private Integer commentcount;
    /**
     * follow and favorites are primitives that default to 0, which the class comment reads as not
     * followed and not collected.
     */
    private int follow;
    private int favorites;
    /**
     * friendstatus and isdeleted are strings rather than numbers or booleans, so compare them with
     * equals.
     */
    private String friendstatus;
    private String isdeleted;
    private String primitiveWorksId;
    private String shareTitle;
    private String shareurl;
    private String unit;
    private String unitprice;
    /**
     * The nested image info may be null, so check it before reading its fields.
     */
    private QiNiuImageInfo qiNiuImageInfo;

    public String getWid() {
        return wid;
    }

    public String getUid() {
        return uid;
    }

    public Long getAuthid() {
        return authid;
    }

    public int getWtype() {
        return wtype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotos() {
        return photos;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVediourl() {
        return vediourl;
    }

    public Long getDate() {
        return date;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public String getFriendstatus() {
        return friendstatus;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public String getPrimitiveWorksId() {
        return primitiveWorksId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public QiNiuImageInfo getQiNiuImageInfo() {
        return qiNiuImageInfo;
    }
}
