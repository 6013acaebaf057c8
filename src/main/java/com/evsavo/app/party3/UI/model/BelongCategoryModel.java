package com.evsavo.app.party3.UI.model;

/**
 * One cell of the category dialog (BelongCategoryView): its title and whether it is the picked one.
 */
public class BelongCategoryModel {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
