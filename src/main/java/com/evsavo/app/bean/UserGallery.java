package com.evsavo.app.bean;

/**
 * One picture of a user's gallery.
 */
public class UserGallery {

    private String photourl;

    public String getPhotourl() {
        return photourl;
    }
}
