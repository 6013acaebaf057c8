package com.evsavo.app.party3.UI.model;

import android.net.Uri;

/**
 * One tile of the chat members grid (GroupUserAdapter). type 0 is a member (id, name, portrait
 * img), 1 the add tile, 2 the remove tile; targetid and opentype name the conversation.
 */
public class UserInfoView {

    private String id;
    private String name;
    private Uri img;
    private int type;
    private String targetid;
    private String opentype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getImg() {
        return img;
    }

    public void setImg(Uri img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }
}
