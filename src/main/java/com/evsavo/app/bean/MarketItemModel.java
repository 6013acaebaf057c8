/*
 * Holds one work of a column list as a flat bean whose fields cover several kinds of work. Only
 * commentcount, lovecount, lovestatus, dislikecount and dislikestatus have setters, so a list can
 * update an item's counts and like or dislike state in place after an action. Every other field
 * can only be read as parsed.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * One work of a column list (news, pictures, videos, jokes, market and discount items).
 * photos holds "|"-separated urls, unitprice is in fen, workstype the kind of work (6 = news).
 * Cached with the lists, hence Serializable.
 */
public class MarketItemModel implements Serializable {

    private String objid;
    private String title;
    private String content;
    /**
     * photos splits on "|" into single urls, so "a.jpg|b.jpg" gives two; in a regex split such as
     * String.split the bar must be escaped.
     */
    private String photos;
    /**
     * date is a boxed Long and may be null, unlike the publishTime string beside it.
     */
    private Long date;
    private String publishTime;
    private String nickname;
    private String userid;
    private String userphoto;
    private String city;
    private String category;
    /**
     * The counters and statuses are boxed Integers and may be null when absent, so unboxing them
     * for arithmetic such as lovecount + 1 throws unless they are checked first.
     */
    private Integer commentcount;
    private Integer lovecount;
    private Integer lovestatus;
    private Integer dislikecount;
    private Integer dislikestatus;
    private Integer viewcount;
    private String unit;
    /**
     * unitprice is a String in fen, so to show it in yuan it must be parsed and divided by 100;
     * "1250" gives 12.50.
     */
    private String unitprice;
    private String shareurl;
    private String source;
    private Integer workstype;
    private String channel;
    private String mall;
    private String pic;
    private String price;
    private String time;
    private String url;
    /**
     * QiNiuImageInfo is Serializable as well, which lets a cached item be serialized together with
     * this nested object.
     */
    private QiNiuImageInfo qiNiuImageInfo;

    public String getObjid() {
        return objid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhotos() {
        return photos;
    }

    public Long getDate() {
        return date;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public String getCity() {
        return city;
    }

    public String getCategory() {
        return category;
    }

    public Integer getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(Integer commentcount) {
        this.commentcount = commentcount;
    }

    public Integer getLovecount() {
        return lovecount;
    }

    public void setLovecount(Integer lovecount) {
        this.lovecount = lovecount;
    }

    public Integer getLovestatus() {
        return lovestatus;
    }

    public void setLovestatus(Integer lovestatus) {
        this.lovestatus = lovestatus;
    }

    public Integer getDislikecount() {
        return dislikecount;
    }

    public void setDislikecount(Integer dislikecount) {
        this.dislikecount = dislikecount;
    }

    public Integer getDislikestatus() {
        return dislikestatus;
    }

    public void setDislikestatus(Integer dislikestatus) {
        this.dislikestatus = dislikestatus;
    }

    public Integer getViewcount() {
        return viewcount;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSource() {
        return source;
    }

    public Integer getWorkstype() {
        return workstype;
    }

    public String getChannel() {
        return channel;
    }

    public String getMall() {
        return mall;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public QiNiuImageInfo getQiNiuImageInfo() {
        return qiNiuImageInfo;
    }
}
