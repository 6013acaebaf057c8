// Stand-in for the Baidu search SDK's GeoCoder: reverse geocodes against the shipped place list (com.baidu.mapapi.PlaceIndex).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceIndex;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding: the places of the list within 1 km of the point, nearest first, at most 10,
 * answered later on the main thread.
 */
public class GeoCoder {

    private static final double RADIUS_METRES = 1000;
    private static final int MAX_POIS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mListener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> near = new ArrayList<PoiInfo>();
            for (PoiInfo info : PlaceIndex.all()) {
                if (PlaceIndex.distance(option.location, info.location) <= RADIUS_METRES) {
                    near.add(info);
                }
            }
            PlaceIndex.sortByDistance(near, option.location);
            result.poiList = PlaceIndex.page(near, 0, MAX_POIS);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
