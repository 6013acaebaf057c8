package com.evsavo.app.bean;

/**
 * A member of a discussion group in the members grid. newItem and deleteItem mark the "+" and "-"
 * cells the screen adds; deleteStatus marks a member shown with the remove button.
 */
public class GroupUserInfoModel {

    private String userId;
    private String nickname;
    private String photo;
    private boolean newItem;
    private boolean deleteItem;
    private boolean deleteStatus;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }

    public boolean isDeleteItem() {
        return deleteItem;
    }

    public void setDeleteItem(boolean deleteItem) {
        this.deleteItem = deleteItem;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
