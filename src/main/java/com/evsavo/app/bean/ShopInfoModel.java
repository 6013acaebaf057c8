/*
 * Read-only holder of one offer's fields. It has no setters and no constructor arguments, so every
 * field stays null unless something other than the shown methods fills it. Serializable lets it be
 * written inside a cached list.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * One shopping offer. Cached with the offer lists, hence Serializable.
 */
public class ShopInfoModel implements Serializable {

    /**
     * objid, price and time are strings, so a caller that needs numbers or ordering must parse
     * them itself.
     */
    private String objid;
    private String title;
    private String pic;
    private String price;
    private String url;
    private String mall;
    private String channel;
    private String time;

    public String getObjid() {
        return objid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getMall() {
        return mall;
    }

    public String getChannel() {
        return channel;
    }

    public String getTime() {
        return time;
    }
}
