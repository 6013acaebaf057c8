/*
 * Holds one product row of a market list: the publisher's userid, nickname and photo, the market
 * id, and the ican_* listing fields, including a view count. It extends Entity and declares
 * Serializable; each field it adds is a String, Long or Integer, and all of these are
 * serializable. Every field is an object type, so unset values stay null, and each has one plain
 * getter and setter with no checks.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * 引力市场,产品 列表相关
 */
public class MarketCanItemModel extends Entity implements Serializable{

    private String userid;
    private String nickname;
    private String photo;
    private String mktid;
    private String ican_categlory;
    private String ican_title;
    private String ican_content;
    /**
     * Boxed Long, null until set, so unboxing it without a check throws NullPointerException.
     */
    private Long ican_publish_time;
    private String ican_photos;
    /**
     * Unit price kept as text; the setter's parameter is spelled icn_unit_price, but it writes
     * this field.
     */
    private String ican_unit_price;
    private String ican_unit;
    /**
     * These Integer counts and the score stay null when unset, whereas MaketLoveItemModel backs
     * the same names with int fields that read 0.
     */
    private Integer ican_love_count;
    private Integer ican_guestbook_count;
    private Integer ican_score;
    private String ican_city;
    private String ican_lat;
    private String ican_lon;
    private String ican_product_url;
    /**
     * Integer here but a String in MarketCanDetailsModel, so moving a value between the two takes
     * a conversion.
     */
    private Integer ican_service_range;
    /**
     * View count held as a String, while MaketLoveItemModel holds its view count as a long.
     */
    private String ican_view_count;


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


    public String getIcan_categlory() {
        return ican_categlory;
    }

    public void setIcan_categlory(String ican_categlory) {
        this.ican_categlory = ican_categlory;
    }

    public String getIcan_title() {
        return ican_title;
    }

    public void setIcan_title(String ican_title) {
        this.ican_title = ican_title;
    }

    public String getIcan_content() {
        return ican_content;
    }

    public void setIcan_content(String ican_content) {
        this.ican_content = ican_content;
    }

    public Long getIcan_publish_time() {
        return ican_publish_time;
    }

    public void setIcan_publish_time(Long ican_publish_time) {
        this.ican_publish_time = ican_publish_time;
    }

    public String getIcan_photos() {
        return ican_photos;
    }

    public void setIcan_photos(String ican_photos) {
        this.ican_photos = ican_photos;
    }

    public String getIcan_unit_price() {
        return ican_unit_price;
    }

    public void setIcan_unit_price(String icn_unit_price) {
        this.ican_unit_price = icn_unit_price;
    }

    public String getIcan_unit() {
        return ican_unit;
    }

    public void setIcan_unit(String ican_unit) {
        this.ican_unit = ican_unit;
    }

    public Integer getIcan_love_count() {
        return ican_love_count;
    }

    public void setIcan_love_count(Integer ican_love_count) {
        this.ican_love_count = ican_love_count;
    }

    public Integer getIcan_guestbook_count() {
        return ican_guestbook_count;
    }

    public void setIcan_guestbook_count(Integer ican_guestbook_count) {
        this.ican_guestbook_count = ican_guestbook_count;
    }

    public Integer getIcan_score() {
        return ican_score;
    }

    public void setIcan_score(Integer ican_score) {
        this.ican_score = ican_score;
    }

    public String getIcan_city() {
        return ican_city;
    }

    public void setIcan_city(String ican_city) {
        this.ican_city = ican_city;
    }

    public String getIcan_lat() {
        return ican_lat;
    }

    public void setIcan_lat(String ican_lat) {
        this.ican_lat = ican_lat;
    }

    public String getIcan_lon() {
        return ican_lon;
    }

    public void setIcan_lon(String ican_lon) {
        this.ican_lon = ican_lon;
    }

    public String getIcan_product_url() {
        return ican_product_url;
    }

    public void setIcan_product_url(String ican_product_url) {
        this.ican_product_url = ican_product_url;
    }

    public Integer getIcan_service_range() {
        return ican_service_range;
    }

    public void setIcan_service_range(Integer ican_service_range) {
        this.ican_service_range = ican_service_range;
    }

    public String getIcan_view_count() {
        return ican_view_count;
    }

    public void setIcan_view_count(String ican_view_count) {
        this.ican_view_count = ican_view_count;
    }
}
