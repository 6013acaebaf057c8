package com.evsavo.app.bean;

/**
 * Whether the current user has a work in his favourites.
 */
public class FavoritesStatusEntity {

    private int favoritesStatus;

    public int getFavoritesStatus() {
        return favoritesStatus;
    }
}
