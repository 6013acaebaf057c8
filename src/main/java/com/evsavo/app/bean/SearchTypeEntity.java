/*
 * Holds one type of the search grid: two images, photo and selectedphoto, plus a selected flag,
 * which is the only field with a setter.
 */
package com.evsavo.app.bean;

/**
 * One type of the collection search grid; selected marks the chosen one.
 */
public class SearchTypeEntity {

    private String name;
    private String photo;
    private String selectedphoto;
    private String type;
    private String remark;
    /**
     * selected starts false, so no type is chosen until a caller sets it.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSelectedphoto() {
        return selectedphoto;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
