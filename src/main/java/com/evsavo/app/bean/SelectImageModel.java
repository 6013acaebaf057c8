package com.evsavo.app.bean;

/**
 * One picture of a publish screen: its local path, its url once uploaded, and the upload state
 * (0 uploading, 1 done, -1 failed). addItem marks the "add picture" cell.
 */
public class SelectImageModel {

    private String imgPath;
    private String imgUrl;
    private int uploadStatus;
    private boolean addItem;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }
}
