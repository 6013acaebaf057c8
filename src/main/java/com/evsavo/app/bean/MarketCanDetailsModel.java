/*
 * Holds the detail view of one market product: publisher fields, the ican_* listing fields, the
 * list of users who liked it and the viewer's like status. Every field is an object type, so any
 * value not set stays null. Unlike MarketCanItemModel, this class extends nothing and does not
 * declare Serializable. The getters and setters only read and write fields; nothing is derived or
 * checked.
 */
package com.evsavo.app.bean;

import java.util.List;

/**
 * 引力产品详情
 */
public class MarketCanDetailsModel {

    private String userid;
    private String nickname;
    private String photo;
    private String mktid;
    private String ican_categlory;
    private String ican_title;
    private String ican_content;
    /**
     * Boxed Long, so it may be null; unboxing it to a long while null throws NullPointerException.
     */
    private Long ican_publish_time;
    private String ican_photos;
    /**
     * Kept as text, as in MarketCanItemModel, while MaketLoveItemModel holds the unit price as a
     * long.
     */
    private String ican_unit_price;
    private String ican_unit;
    /**
     * These Integer counts and the score stay null when unset, unlike the int-backed counts of
     * MaketLoveItemModel, which read 0.
     */
    private Integer ican_love_count;
    private Integer ican_guestbook_count;
    private Integer ican_score;
    private String ican_city;
    private String ican_lat;
    private String ican_lon;
    private String ican_product_url;
    /**
     * A String here, though MarketCanItemModel and MaketLoveItemModel store the service range as a
     * number.
     */
    private String ican_service_range;

    /**
     * Not initialised, so it is null until setIcan_love_list runs. The setter keeps the caller's
     * list reference rather than a copy, so later changes to that list show through the getter.
     */
    private List<LoveItemModel> ican_love_list;
    /**
     * Integer rather than int, so a missing status stays null and must be checked before it is
     * compared with a number.
     */
    private Integer love_status;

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

    public void setIcan_unit_price(String ican_unit_price) {
        this.ican_unit_price = ican_unit_price;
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

    public String getIcan_service_range() {
        return ican_service_range;
    }

    public void setIcan_service_range(String ican_service_range) {
        this.ican_service_range = ican_service_range;
    }

    /**
     * May return null when no like list was set; callers iterating it should check first.
     */
    public List<LoveItemModel> getIcan_love_list() {
        return ican_love_list;
    }

    public void setIcan_love_list(List<LoveItemModel> ican_love_list) {
        this.ican_love_list = ican_love_list;
    }

    public Integer getLove_status() {
        return love_status;
    }

    public void setLove_status(Integer love_status) {
        this.love_status = love_status;
    }
}
