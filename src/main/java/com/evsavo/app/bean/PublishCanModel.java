/*
 * Deprecated bean of one offered listing: category, title, content, photos, service range, unit
 * price, unit, product URL and city, each a nullable field with a plain getter and setter; the
 * annotation makes the compiler warn at every use.
 */
package com.evsavo.app.bean;

@Deprecated
public class PublishCanModel {

    /**
     * 分类ID
     */
    private String ican_categlory;
    /**
     * 信息标题
     */
    private String ican_title;
    /**
     * 信息详情
     */
    private String ican_content;
    /**
     * 信息显示图片
     */
    private String ican_photos;
    /**
     * Boxed Integer like the Long price, so an unset range reads as null rather than zero.
     */
    private Integer ican_service_range;
    /**
     * 信息价格(单价)
     */
    private Long ican_unit_price;
    /**
     * 计价单位
     */
    private String ican_unit;
    private String ican_product_url;
    private String ican_city;

    public String getIcan_categlory() {
        return ican_categlory;
    }

    /**
     * The parameter name differs from the field here, so the bare assignment writes the field
     * without needing this.
     */
    public void setIcan_categlory(String icanCateglory) {
        ican_categlory = icanCateglory;
    }

    public String getIcan_title() {
        return ican_title;
    }

    public void setIcan_title(String icanTitle) {
        ican_title = icanTitle;
    }

    public String getIcan_content() {
        return ican_content;
    }

    public void setIcan_content(String icanContent) {
        ican_content = icanContent;
    }

    public String getIcan_photos() {
        return ican_photos;
    }

    public void setIcan_photos(String icanPhotos) {
        ican_photos = icanPhotos;
    }

    public Long getIcan_unit_price() {
        return ican_unit_price;
    }

    public void setIcan_unit_price(Long icanUnitPrice) {
        ican_unit_price = icanUnitPrice;
    }

    public String getIcan_unit() {
        return ican_unit;
    }

    public void setIcan_unit(String icanUnit) {
        ican_unit = icanUnit;
    }

    public Integer getIcan_service_range() {
        return ican_service_range;
    }

    public void setIcan_service_range(Integer icanServiceRange) {
        ican_service_range = icanServiceRange;
    }

    public String getIcan_city() {
        return ican_city;
    }

    /**
     * Here the parameter shares the field's name and shadows it, so this. is required; dropping it
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setIcan_city(String ican_city) {
        this.ican_city = ican_city;
    }

    public String getIcan_product_url() {
        return ican_product_url;
    }

    public void setIcan_product_url(String ican_product_url) {
        this.ican_product_url = ican_product_url;
    }
}
