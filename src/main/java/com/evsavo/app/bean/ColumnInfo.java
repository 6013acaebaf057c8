package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * A channel (column) of the home page: its name, icon type, kind (typeid: 0 hot, 2 video,
 * 8 discount, others work lists; may be missing) and the API route of its list.
 */
public class ColumnInfo implements Serializable {

    private int id;
    private String name;
    private String type;
    private Integer typeid;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTypeid() {
        return typeid;
    }

    public void setTypeid(Integer typeid) {
        this.typeid = typeid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
