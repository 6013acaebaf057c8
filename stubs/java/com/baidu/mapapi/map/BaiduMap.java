// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the app sets on the map (center, zoom, markers, own position) and has its MapView
 * redraw. Animated changes are applied at once.
 */
public class BaiduMap {

    private final MapView mView;
    LatLng center;
    float zoom = 12;
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    boolean myLocationEnabled;
    MyLocationData myLocation;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        mView.postInvalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mView.postInvalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
        }
        mView.postInvalidate();
    }
}
