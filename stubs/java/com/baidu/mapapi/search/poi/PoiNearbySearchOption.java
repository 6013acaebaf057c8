// Stand-in for the Baidu search SDK's PoiNearbySearchOption.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** A keyword search around a point, nearest first; pageNum counts from 0. */
public class PoiNearbySearchOption {

    String keyword;
    int pageNum;
    LatLng location;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Answers always come nearest first, the only order the app asks for. */
    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        return this;
    }
}
