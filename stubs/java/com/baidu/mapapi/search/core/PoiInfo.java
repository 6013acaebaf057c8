// Stand-in for the Baidu search SDK's place record (com.baidu.mapapi.search.core.PoiInfo).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** One place of a search answer. */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
