/*
 * Extends the shared work record with two viewer-specific flags, follow and favorite. It also adds
 * a content string whose accessors override the parent's, so reads and writes of content use this
 * class's own field.
 */
package com.evsavo.app.bean;

public class WorksEntity extends WorkInfo {
    private String content;//作品的内容,预留，当前使用不到

    private int follow;//是否关注，0：没关注，1：已关注，4：相互关注

    private int favorites;//是否收藏，是否收藏，0：没收藏，1:  已收藏,

    @Override
    public String getContent() {
        return content;
    }

    public int getFollow() {
        return follow;
    }

    public int getFavorites() {
        return favorites;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }
}
