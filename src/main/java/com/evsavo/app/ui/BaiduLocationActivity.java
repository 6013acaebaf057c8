/*
 * Map screen that either shows a location it was given or lets the user pick the current one. With
 * a "location" extra, it centres the map on that point and adds a marker. Without it, it starts a
 * Baidu LocationClient whose listener updates the location dot and builds a LocationMessage on the
 * first fix. The confirm button hands that message to the callback held in RongCloudContext, and
 * onDestroy reports failure to any callback still pending. Both paths clear the callback, so it is
 * answered at most once by this screen.
 */
package com.evsavo.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.im.RongCloudContext;
import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

import io.rong.message.LocationMessage;

import org.kymjs.kjframe.utils.KJLoger;

public class BaiduLocationActivity extends BaseActivity {

    @InjectView(R.id.imgLeft)
    ImageView ivLeft;

    @InjectView(R.id.tvRight2)
    TextView tvRight2;

    @InjectView(R.id.bmapView)
    MapView mMapView;


    /**
     * Map controller taken from mMapView in initView and used by both modes and by the location
     * listener.
     */
    BaiduMap mBaiduMap;

    /**
     * In display mode this is the location passed in. In pick mode it stays null until the first
     * fix, then holds the message offered to the callback.
     */
    LocationMessage mMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix recentres the map and builds mMsg. Later fixes just move the location
     * dot, so mMsg keeps the first position.
     */
    boolean isFirstLoc = true;// 是否首次定位

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    public void initView() {
        // Whether this extra is present picks display mode or pick mode for the whole life of the
        // screen.
        if (getIntent().hasExtra("location")) {
            mMsg = getIntent().getParcelableExtra("location");
        }
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_return);
        ivLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                AppManager.getAppManager().finishActivity(BaiduLocationActivity.this);
            }
        });

        if (mMsg == null) {
            tvRight2.setText("确定");
            tvRight2.setVisibility(View.VISIBLE);
            tvRight2.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // mMsg stays null until the first fix arrives. Pressing earlier does nothing,
                    // so the callback stays pending for a later press or for onDestroy.
                    if (mMsg != null) {
                        RongCloudContext.getInstance().getLastLocationCallback().onSuccess(mMsg);
                        // Clearing the callback after success means onDestroy finds nothing and
                        // does not also report a failure.
                        RongCloudContext.getInstance().setLastLocationCallback(null);
                        finish();
                    }
                }
            });

            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            // Address information is requested so that getAddrStr can fill the address of the
            // message built in the listener.
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);                 // 打开GPS
            option.setCoorType("bd09ll");            // 设置坐标类型
            option.setAddrType("all");               // 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
            option.setIsNeedAddress(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } else {
            KJLoger.debug("经纬度: " + mMsg.getLat() + ":" + mMsg.getLng());
            LatLng point = new LatLng(mMsg.getLat(), mMsg.getLng());
            // A bounds built from a single point has that point as its centre, so the map is
            // centred on exactly the given coordinates.
            LatLngBounds bounds = new LatLngBounds.Builder().include(point).build();
            //定义地图状态
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(bounds.getCenter());
            mBaiduMap.setMapStatus(u);

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }


    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that arrives after onDestroy has set mMapView to null is dropped here.
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // The first fix also zooms to level 16 around the user's position.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16);
                mBaiduMap.animateMapStatus(u);

                // The preview URL gives center and markers as longitude then latitude. For
                // example, a fix at latitude 39.9 and longitude 116.4 yields center=116.4,39.9.
                // The address string is appended after "m," in markerStyles.
                Uri uri = Uri.parse("http://api.map.baidu.com/staticimage?width=400&height=300&zoom=11").
                        buildUpon().appendQueryParameter("center", location.getLongitude() + "," + location.getLatitude()).
                        appendQueryParameter("markers", location.getLongitude() + "," + location.getLatitude()).
                        appendQueryParameter("markerStyles", "m," + location.getAddrStr()).
                        build();
                KJLoger.debug(uri.toString());
                // LocationMessage.obtain takes latitude first, the reverse of the order used in
                // the URL.
                BaiduLocationActivity.this.mMsg = LocationMessage.obtain(location.getLatitude(), location.getLongitude(), location.getAddrStr(), uri);
            }
        }

    }


    @Override
    protected void onPause() {
        // The map view's pause and resume follow the activity's own lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A callback still set at this point means no location was confirmed, so it receives
        // onFailure. It is cleared in both cases.
        if (RongCloudContext.getInstance().getLastLocationCallback() != null) {
            RongCloudContext.getInstance().getLastLocationCallback().onFailure("失败");
        }
        RongCloudContext.getInstance().setLastLocationCallback(null);
        // mLocClient is created only in pick mode, so display mode has nothing to stop.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);

        mMapView.onDestroy();
        // Nulling the map view makes any later location callback return early.
        mMapView = null;
        super.onDestroy();
    }
}
