/*
 * Holds the detail view of one market need: publisher fields, the iget_* listing fields, a
 * last-time stamp, the list of users who liked it and the viewer's like status. All fields are
 * object types and stay null until set. Compared with MarketNeedItemModel, it adds the like list
 * and the status and lacks the share url; it extends nothing.
 */
package com.evsavo.app.bean;

import java.util.List;

/**
 * 市场需求详情
 */
public class MarketNeedDetailsModel {

    private String userid;
    private String nickname;
    private String photo;

    private String mktid;
    private String iget_categlory;
    private String iget_title;
    private String iget_content;
    /**
     * The value may be null. iget_last_time further down is a separate stamp, read and written on
     * its own and never derived from this one.
     */
    private Long iget_publish_time;
    private String iget_photos;
    /**
     * Unit price is text, as in MarketNeedItemModel, so any arithmetic on it needs parsing first.
     */
    private String iget_unit_price;
    private String iget_unit;
    /**
     * Integer like count, null when unset, so unboxing it needs a null check.
     */
    private Integer iget_love_count;
    private String iget_city;
    private String iget_lat;
    private String iget_lon;
    private Long iget_last_time;

    /**
     * Null until setIget_love_list runs. The setter stores the passed list reference rather than a
     * copy, so the caller and this object share one list.
     */
    private List<LoveItemModel> iget_love_list;
    private Integer love_status;//点赞状态

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getMktid() {
        return mktid;
    }

    public void setMktid(String mktid) {
        this.mktid = mktid;
    }

    public String getIget_categlory() {
        return iget_categlory;
    }

    public void setIget_categlory(String iget_categlory) {
        this.iget_categlory = iget_categlory;
    }

    public String getIget_title() {
        return iget_title;
    }

    public void setIget_title(String iget_title) {
        this.iget_title = iget_title;
    }

    public String getIget_content() {
        return iget_content;
    }

    public void setIget_content(String iget_content) {
        this.iget_content = iget_content;
    }

    public Long getIget_publish_time() {
        return iget_publish_time;
    }

    public void setIget_publish_time(Long iget_publish_time) {
        this.iget_publish_time = iget_publish_time;
    }

    public String getIget_photos() {
        return iget_photos;
    }

    public void setIget_photos(String iget_photos) {
        this.iget_photos = iget_photos;
    }

    public String getIget_unit_price() {
        return iget_unit_price;
    }

    public void setIget_unit_price(String iget_unit_price) {
        this.iget_unit_price = iget_unit_price;
    }

    public String getIget_unit() {
        return iget_unit;
    }

    public void setIget_unit(String iget_unit) {
        this.iget_unit = iget_unit;
    }

    public Integer getIget_love_count() {
        return iget_love_count;
    }

    public void setIget_love_count(Integer iget_love_count) {
        this.iget_love_count = iget_love_count;
    }

    public String getIget_city() {
        return iget_city;
    }

    public void setIget_city(String iget_city) {
        this.iget_city = iget_city;
    }

    public String getIget_lat() {
        return iget_lat;
    }

    public void setIget_lat(String iget_lat) {
        this.iget_lat = iget_lat;
    }

    public String getIget_lon() {
        return iget_lon;
    }

    public void setIget_lon(String iget_lon) {
        this.iget_lon = iget_lon;
    }

    public Long getIget_last_time() {
        return iget_last_time;
    }

    public void setIget_last_time(Long iget_last_time) {
        this.iget_last_time = iget_last_time;
    }

    public List<LoveItemModel> getIget_love_list() {
        return iget_love_list;
    }

    public void setIget_love_list(List<LoveItemModel> iget_love_list) {
        this.iget_love_list = iget_love_list;
    }

    /**
     * Returns the boxed status as stored, which may be null.
     */
    public Integer getLove_status() {
        return love_status;
    }

    public void setLove_status(Integer love_status) {
        this.love_status = love_status;
    }
}
