package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * Size and format of an uploaded picture, as Qiniu's imageInfo reports them.
 */
public class QiNiuImageInfo implements Serializable {

    private String format;
    private int width;
    private int height;

    public String getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
