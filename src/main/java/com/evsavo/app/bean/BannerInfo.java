package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * One banner of the home page: the picture and the page a tap opens. Cached with the banner
 * list, hence Serializable.
 */
public class BannerInfo implements Serializable {

    private String photo;
    private String url;

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }
}
