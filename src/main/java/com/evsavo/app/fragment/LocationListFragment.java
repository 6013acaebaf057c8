/*
 * Lets the user pick a place near the device's location to attach to a post. The first fix from
 * the Baidu location client sets mLocation and starts a refresh. With no keyword, a reverse
 * geocode lists the POIs around that point in one batch; with a keyword, a nearby POI search
 * returns pages sorted by distance. Both searches answer asynchronously through this class's
 * listener methods, which fill mModels and refresh the adapter. Tapping a row posts a
 * LocationEvent carrying that row's model and closes the activity.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.evsavo.app.adapter.LocationAdapter;
import com.evsavo.app.bean.LocationModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.events.LocationEvent;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用作选择发布位置的页面
 */
public class LocationListFragment extends BaseListLoadMoreFragment implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {

    private List<LocationModel> mModels;
    private LocationAdapter mAdapter;
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Stays null until the first location fix; both searches are centred on it.
     */
    private LatLng mLocation;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;
    @InjectView(R.id.mProgress)
    ContentLoadingProgressBar mProgress;
    private String mKeyword;
    /**
     * Remembers whether the search in flight was a refresh, because its result arrives later in a
     * callback that must choose between a new adapter and a notify.
     */
    private boolean mDoRefresh = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initHeaderView();

        mListView.setOnItemClickListener(this);

        mProgress.setVisibility(View.VISIBLE);
        initBaiduMap();

    }

    /**
     * 初始化百度地图相关
     */
    private void initBaiduMap(){
        // 定位初始化
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Fixes come in bd09ll coordinates, and mLocation passes them unchanged to both searches.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setScanSpan(600000); //每十分钟刷新一次
        mLocClient.setLocOption(option);
        mLocClient.setDebug(true);
        mLocClient.start();

        // 地理编码初始化
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        // poi关键字搜索初始化
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The header view makes the list wrap its adapter, so position counts the header; the
        // wrapping adapter's getItem subtracts it to reach the right row of mModels.
        LocationModel model = (LocationModel)adapterView.getAdapter().getItem(position);
        EventBus.getDefault().post(new LocationEvent(model));
        //执行finish页面
        getActivity().finish();
    }

    private void initHeaderView(){

        View header = LayoutInflater.from(mContext).inflate(R.layout.view_commom_search, null);
        final EditText edtKeyword = (EditText)header.findViewById(R.id.edt_keyword);
        header.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //关闭键盘
                KeyBoardUtils.closeKeybord(edtKeyword, mContext);

                // Fast repeated taps on the same button are ignored; an empty keyword falls back
                // to the reverse geocode listing.
                if (!EventUtils.isFastDoubleClick(view.getId())) {
                    mKeyword = edtKeyword.getText().toString();
                    loadData();
                }
            }
        });
        mListView.addHeaderView(header);

        mModels = new ArrayList<LocationModel>();
        mAdapter = new LocationAdapter(mContext, mModels);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        loadData(true);
    }

    @Override
    public void loadDataMore() {
        loadData(false);
    }

    /************************************数据加载相关**************************************/

    /**
     * 加载数据，doRefresh 为 true 时重新加载
     */
    public void loadData(boolean doRefresh){
        mDoRefresh = doRefresh;
        if (doRefresh) {
            // mPageNo is inherited; a refresh puts it back to 1 and starts a new list whose first
            // entry is a preselected fixed row shown above any search result.
            mPageNo = 1;
            mModels = new ArrayList<LocationModel>();

            LocationModel model = new LocationModel();
            model.setName("不再显示");
            model.setSelected(true);
            mModels.add(model);
        }
        //反向查询
        if (StringUtils.isEmpty(mKeyword)) {
            // Without a keyword the reverse geocode is used, and its callback ends load more, so
            // only the keyword search pages.
            excReverseGeo();
        }else{
            excPoiSearch();
        }
    }

    /**
     * 执行根据经纬度查询地址
     */
    private void excReverseGeo(){
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(mLocation);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 执行根据关键字查询
     */
    private void excPoiSearch(){
        if (!StringUtils.isEmpty(mKeyword)) {
            try {
                PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
                searchOption.keyword(mKeyword);
                // mPageNo counts from 1, the search's pages from 0
                searchOption.pageNum(mPageNo - 1);
                searchOption.location(mLocation);
                searchOption.sortType(PoiSortType.distance_from_near_to_far);
                mPoiSearch.searchNearby(searchOption);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**********************************百度地图回调**********************************************/

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

            List<PoiInfo> infoList = reverseGeoCodeResult.getPoiList();
            if (infoList != null && infoList.size() > 0){
                for (PoiInfo info : infoList){
                    LocationModel model = new LocationModel();
                    model.setName(info.name);
                    model.setAddress(info.address);
                    mModels.add(model);
                }
            }
        }
        // The adapter is rebuilt on every result, errors included, so after a failed refresh the
        // list shows only the fixed first row.
        mAdapter = new LocationAdapter(mContext, mModels);
        mListView.setAdapter(mAdapter);

        // Reverse geocode results come as a single batch, so load more is switched off here.
        mLoadMoreListViewContainer.loadMoreFinish(false, false);
        mProgress.hide();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> infoList = poiResult.getAllPoi();
            if (infoList != null && infoList.size() > 0){
                // mPageNo advances only for a page with results, so an empty page is asked for
                // again on the next load more.
                mPageNo ++;
                for (PoiInfo info : infoList){
                    LocationModel model = new LocationModel();
                    model.setName(info.name);
                    model.setAddress(info.address);
                    mModels.add(model);
                }
            }

            if (mDoRefresh) {
                mAdapter = new LocationAdapter(mContext, mModels);
                mListView.setAdapter(mAdapter);
            }else{
                // Load more appended to the same mModels the adapter was built with, so a notify
                // is enough.
                mAdapter.notifyDataSetChanged();
            }
        }else{

            if (mDoRefresh) {
                mAdapter = new LocationAdapter(mContext, mModels);
                mListView.setAdapter(mAdapter);
            }
        }
        // Load more stays enabled after every POI result, empty and failed ones included.
        mLoadMoreListViewContainer.loadMoreFinish(false, true);
        mProgress.hide();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onDestroy() {

        // Location updates stop and both search objects are destroyed before the superclass
        // teardown.
        if(mLocClient != null) mLocClient.stop();
        mPoiSearch.destroy();
        mGeoCoder.destroy();

        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only the first fix loads data; later fixes, arriving every ten minutes by the scan
            // span, are ignored once mLocation is set.
            if (location != null && mLocation == null) {

                mLocation = new LatLng(location.getLatitude(), location.getLongitude());
                loadData();
            }
        }
    }


}
