/*
 * Finds places near the device. initLocation starts a location client whose listener stores the
 * city and street of each fix, and each fix where both are non-blank starts a search in that city
 * using the street as the keyword. The results become PositionView lists, with each place's name
 * as the title and its address as the content, and are passed to the LoadLocation callback, which
 * must be set before results arrive. page counts successful searches and gives the page number of
 * the next search.
 */
package com.evsavo.app.party3.UI.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evsavo.app.party3.UI.model.PositionView;
import com.evsavo.app.party3.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置工具类
 */
public class LocationUtils {

    /**
     * Receives the result list; a search that returns an error still calls it, with an empty list.
     */
    private LoadLocation loadLocation;

    private MyLocationListener mMyLocationListener;
    private Context mContext;
    private LocationClient mLocationClient;
    // 地点搜索对象，按城市、关键字和当前页数搜索
    private PoiSearch mPoiSearch = null;// 定义一个搜索对象

    /**
     * cityName and addressName start empty, are updated by each fix, and are read by initPoi.
     */
    private String cityName = "";// 城市名

    private String addressName = "";// 地理位置详细信息

    /**
     * Example: the first search asks for page 0; after one error-free result the next fix searches
     * page 1.
     */
    private int page = 0;

    public LocationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * No search starts until this runs, because searches are only triggered from the location
     * listener.
     */
    public void initLocation() {

        // 第一步，通过LocationClient类创建一个定位的对象
        mLocationClient = new LocationClient(mContext);
        // 第二步，创建BDLocationListener子类实例，并通过registerLocationListener方法注册定位监听器
        mMyLocationListener = new MyLocationListener();
        LocationClientOption mOption = new LocationClientOption();
        mLocationClient.registerLocationListener(mMyLocationListener);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式

        mOption.setCoorType("bd09ll");// 设置返回值的坐标类型

        // Address information is required because the listener reads the city and street from each
        // fix.
        mOption.setIsNeedAddress(true); // 设置是否要地址信息

        mLocationClient.setLocOption(mOption);
        mLocationClient.start();// 启动定位

    }

    /**
     * 初始化搜索地点
     */
    public void initPoi() {
        // The previous search object is destroyed before a new one is made, so repeated fixes do
        // not pile up live searches.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();// 初始化搜索位置对象

        LogUtils.i("======>>>>" + page);
        // 发起检索请求

        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityName)// 城市

                .keyword(addressName)// 位置信息（街道）
                .pageNum(page));// 搜索结果的第几页

        // 设置搜索结果监听
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {


                // A null result is dropped without calling the callback at all.
                if (result == null) {
                    return;
                }
                // 解析搜索结果
                List<PositionView> listPosition = new ArrayList<>();
                // Only error-free results advance page and fill the list.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    page++;
                    if (result != null) {


                        for (int i = 0; i < result.getAllPoi().size(); i++) {
                            PositionView position = new PositionView();
                            PoiInfo cityCodeaAddress = result.getAllPoi().get(i);
                            position.setTitle(cityCodeaAddress.name);
                            position.setContent(cityCodeaAddress.address);
                            listPosition.add(position);
                        }
                    }


                }
                // Called for every non-null result, so the receiver must handle an empty list.
                loadLocation.getPosition(listPosition);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

        });

    }

    public void setLoadLocation(LoadLocation loadLocation) {
        this.loadLocation = loadLocation;
    }

    public interface LoadLocation {
        void getPosition(List<PositionView> mListPosition);
    }

    /**
     * 实现一个定位类，继承了BDLocationListener，且只有一个onReceiveLocation的回调方法
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // These are overwritten on every fix, even when the check below skips the search.
            cityName = location.getCity();
            addressName = location.getStreet();

            LogUtils.i(addressName);
            // Both values must have non-whitespace text; otherwise, for example when the street is
            // blank, no search is made for this fix.
            if (cityName != null && cityName.trim().length() > 0 && addressName != null && addressName.trim().length() > 0) {
                initPoi();
            }
        }
    }
}
