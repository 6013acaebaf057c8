package com.evsavo.app.bean;

/**
 * One slide of the CycleViewPager photo banner: the image URL it shows.
 */
public class ADInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
