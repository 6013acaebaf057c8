/*
 * Deprecated bean of one requested listing: category, title, content, photos, unit price, unit,
 * city and a Long last_time value, each nullable with a plain getter and setter; the annotation
 * makes the compiler warn at every use.
 */
package com.evsavo.app.bean;

@Deprecated
public class PublishNeedModel {

    /**
     * 分类ID
     */
    private String Iget_categlory;
    /**
     * 信息标题
     */
    private String iget_title;
    /**
     * 信息详情
     */
    private String iget_content;
    /**
     * 信息显示图片
     */
    private String iget_photos;
    /**
     * 信息价格(单价)
     */
    private Long iget_unit_price;
    /**
     * 计价单位
     */
    private String iget_unit;
    private String iget_city;
    /**
     * 有效时间
     */
    private Long iget_last_time;

    public String getIget_categlory() {
        return Iget_categlory;
    }

    /**
     * The parameter name differs from the field, so the unqualified assignment reaches the field.
     */
    public void setIget_categlory(String igetCateglory) {
        Iget_categlory = igetCateglory;
    }

    public String getIget_title() {
        return iget_title;
    }

    public void setIget_title(String igetTitle) {
        iget_title = igetTitle;
    }

    public String getIget_content() {
        return iget_content;
    }

    public void setIget_content(String igetContent) {
        iget_content = igetContent;
    }

    public String getIget_photos() {
        return iget_photos;
    }

    public void setIget_photos(String igetPhotos) {
        iget_photos = igetPhotos;
    }

    public Long getIget_unit_price() {
        return iget_unit_price;
    }

    public void setIget_unit_price(Long igetUnitPrice) {
        iget_unit_price = igetUnitPrice;
    }

    public String getIget_unit() {
        return iget_unit;
    }

    public void setIget_unit(String igetUnit) {
        iget_unit = igetUnit;
    }

    public String getIget_city() {
        return iget_city;
    }

    public void setIget_city(String iget_city) {
        this.iget_city = iget_city;
    }

    public Long getIget_last_time() {
        return iget_last_time;
    }

    /**
     * The parameter shadows the field, so this. is what makes the assignment reach it.
     */
    public void setIget_last_time(Long iget_last_time) {
        this.iget_last_time = iget_last_time;
    }
}
