/*
 * Holds the hot-recommend page as one plain bean: each of its six fields has a getter and a setter
 * and no other logic, so each part of the page can be read or replaced on its own.
 */
package com.evsavo.app.bean;

import java.util.List;

/**
 * The hot-recommend page: banners, the discover and news lists, the shopping offers, and the
 * column names the "more" buttons jump to.
 */
public class HotRecommendModel {

    /**
     * No field has an initializer, so each list and label stays null until it is set or filled in,
     * and callers must check before iterating.
     */
    private List<BannerInfo> banner;
    private List<MarketItemModel> commonhotlist;
    private List<MarketItemModel> commonhotnewslist;
    private List<ShopInfoModel> commonhotshopping;
    private String newscolumnlabels;
    private String shopcolumnlabels;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    /**
     * The setters store the caller's list itself rather than a copy, so later changes to that list
     * show through the getter.
     */
    public void setBanner(List<BannerInfo> banner) {
        this.banner = banner;
    }

    public List<MarketItemModel> getCommonhotlist() {
        return commonhotlist;
    }

    public void setCommonhotlist(List<MarketItemModel> commonhotlist) {
        this.commonhotlist = commonhotlist;
    }

    public List<MarketItemModel> getCommonhotnewslist() {
        return commonhotnewslist;
    }

    public void setCommonhotnewslist(List<MarketItemModel> commonhotnewslist) {
        this.commonhotnewslist = commonhotnewslist;
    }

    public List<ShopInfoModel> getCommonhotshopping() {
        return commonhotshopping;
    }

    public void setCommonhotshopping(List<ShopInfoModel> commonhotshopping) {
        this.commonhotshopping = commonhotshopping;
    }

    public String getNewscolumnlabels() {
        return newscolumnlabels;
    }

    public void setNewscolumnlabels(String newscolumnlabels) {
        this.newscolumnlabels = newscolumnlabels;
    }

    public String getShopcolumnlabels() {
        return shopcolumnlabels;
    }

    public void setShopcolumnlabels(String shopcolumnlabels) {
        this.shopcolumnlabels = shopcolumnlabels;
    }
}
