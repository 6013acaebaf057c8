package com.evsavo.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the recommend feed. typeId is the kind of item (1-9), pushTime is in seconds,
 * thumbnailUrl holds "|"-separated urls and videoJsonData the videos of a video group. Cached
 * with the feed, hence Serializable.
 */
public class RecommendInfo implements Serializable {

    private String objId;
    private int typeId;
    private String title;
    private String text;
    private String source;
    private String thumbnailUrl;
    private long pushTime;
    private List<RecommendInfo> videoJsonData;

    public String getObjId() {
        return objId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getSource() {
        return source;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getPushTime() {
        return pushTime;
    }

    public List<RecommendInfo> getVideoJsonData() {
        return videoJsonData;
    }
}
