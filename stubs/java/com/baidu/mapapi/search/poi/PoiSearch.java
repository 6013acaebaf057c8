// Stand-in for the Baidu search SDK's PoiSearch: answers from the shipped place list (com.baidu.mapapi.PlaceIndex).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceIndex;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword searches over the place list, answered later on the main thread (so a listener set
 * right after the call still gets the answer). Pages hold 10 places and count from 0.
 */
public class PoiSearch {

    private static final int PAGE_SIZE = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** Places of the option's city whose name or address holds the keyword, in list order. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo info : PlaceIndex.all()) {
            if (PlaceIndex.sameCity(info, option.city) && PlaceIndex.matches(info, option.keyword)) {
                found.add(info);
            }
        }
        deliver(PlaceIndex.page(found, option.pageNum, PAGE_SIZE));
        return true;
    }

    /** Places whose name or address holds the keyword, nearest to the option's point first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null || option.keyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo info : PlaceIndex.all()) {
            if (PlaceIndex.matches(info, option.keyword)) {
                found.add(info);
            }
        }
        PlaceIndex.sortByDistance(found, option.location);
        deliver(PlaceIndex.page(found, option.pageNum, PAGE_SIZE));
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private void deliver(List<PoiInfo> page) {
        final PoiResult result = new PoiResult();
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = page;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
    }
}
