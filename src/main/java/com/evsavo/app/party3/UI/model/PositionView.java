package com.evsavo.app.party3.UI.model;

/**
 * One place of the position list: name (title), street address (content, null for the fixed
 * entries) and selection flag.
 */
public class PositionView {

    private int id;
    private String title;
    private String content;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
