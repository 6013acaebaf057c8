/*
 * Holds one liked market entry: the publisher's userid, nickname and photo, the ican_* listing
 * fields, a view count, the viewer's like status, an obj_type code, a selected flag and a utrust
 * value. Most numeric fields are primitives, so an unset value reads as 0 rather than null.
 * Several of them have two setters, one taking the primitive and one the wrapper, and their
 * getters return the wrapper type, while ican_unit_price, Iget_view_count, love_status, obj_type
 * and utrust keep primitive getters.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * 引力市场,需求 点赞实体
 */
public class MaketLoveItemModel extends Entity implements Serializable {

    private String userid;
    private String nickname;
    private String photo;
    private String mktid;
    private String ican_categlory;
    private String ican_title;
    private String ican_content;
    /**
     * Primitive long, so it is 0 until set; it has both a long and a Long setter, and its getter
     * boxes it to Long.
     */
    private long ican_publish_time;
    private String ican_photos;
    private String ican_unit;
    /**
     * Held as a long, unlike the String unit price in MarketCanItemModel and
     * MarketCanDetailsModel, so no fractional part can be stored here.
     */
    private long ican_unit_price;
    private int ican_love_count;
    private int ican_guestbook_count;
    private int ican_score;
    private String ican_city;
    private String ican_lat;
    private String ican_lon;
    private int ican_service_range;
    private String ican_product_url;//产品url
    /**
     * The name starts with a capital I; the setter can assign it without this. because its
     * parameter name differs in case and so does not shadow the field.
     */
    private long Iget_view_count;
    private int love_status;//点赞状态
    private int obj_type;

    /**
     * Starts false and is linked to no other field; only isSelected and setSelected read or write
     * it.
     */
    private boolean selected = false;
    private int utrust;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUtrust() {
        return utrust;
    }

    public void setUtrust(int utrust) {
        this.utrust = utrust;
    }

    /**
     * Primitive overload: a call such as setIcan_publish_time(5L) binds here, while
     * setIcan_publish_time(Long.valueOf(5L)) binds to the Long overload further down; both write
     * the same field.
     */
    public void setIcan_publish_time(long ican_publish_time) {
        this.ican_publish_time = ican_publish_time;
    }

    public long getIcan_unit_price() {
        return ican_unit_price;
    }

    /**
     * The parameter is spelled icn_unit_price, but the value goes into ican_unit_price.
     */
    public void setIcan_unit_price(long icn_unit_price) {
        this.ican_unit_price = icn_unit_price;
    }

    /**
     * Primitive overload of the like-count setter; the Integer overload further down writes the
     * same int field, as do the paired setters for guestbook count, score and service range.
     */
    public void setIcan_love_count(int icn_love_count) {
        this.ican_love_count = icn_love_count;
    }

    public void setIcan_guestbook_count(int ican_guestbook_count) {
        this.ican_guestbook_count = ican_guestbook_count;
    }

    public void setIcan_score(int ican_score) {
        this.ican_score = ican_score;
    }


    public void setIcan_service_range(int ican_service_range) {
        this.ican_service_range = ican_service_range;
    }

    public long getIget_view_count() {
        return Iget_view_count;
    }

    public void setIget_view_count(long iget_view_count) {
        Iget_view_count = iget_view_count;
    }

    public int getLove_status() {
        return love_status;
    }

    public void setLove_status(int love_status) {
        this.love_status = love_status;
    }

    public int getObj_type() {
        return obj_type;
    }

    public void setObj_type(int obj_type) {
        this.obj_type = obj_type;
    }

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

    /**
     * Boxes the primitive field, so the result is never null and reads 0 when nothing was set.
     */
    public Long getIcan_publish_time() {
        return ican_publish_time;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException
     * instead of clearing the value.
     */
    public void setIcan_publish_time(Long ican_publish_time) {
        this.ican_publish_time = ican_publish_time;
    }

    public String getIcan_photos() {
        return ican_photos;
    }

    public void setIcan_photos(String ican_photos) {
        this.ican_photos = ican_photos;
    }


    public String getIcan_unit() {
        return ican_unit;
    }

    public void setIcan_unit(String ican_unit) {
        this.ican_unit = ican_unit;
    }

    /**
     * Boxed view of an int field: never null, and 0 when unset.
     */
    public Integer getIcan_love_count() {
        return ican_love_count;
    }

    /**
     * Unboxing setter: a null argument throws NullPointerException. The guestbook count, score and
     * service range setters below behave the same way.
     */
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

    /**
     * Returns Integer here, whereas MarketCanDetailsModel keeps the service range as a String, so
     * a value moved between the two must be converted.
     */
    public Integer getIcan_service_range() {
        return ican_service_range;
    }

    public void setIcan_service_range(Integer ican_service_range) {
        this.ican_service_range = ican_service_range;
    }
}
