package com.evsavo.app.party3.UI.model;

/**
 * One visibility option of WeCanSeeActivity: title, explanation line, selection flag, and type
 * (1 for the whole-audience options, 0 for the ones that need a friend choice).
 */
public class CanSeeView {

    private String title;
    private String content;
    private boolean select;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
