// Stand-in for the Baidu map SDK's overlay description base (com.baidu.mapapi.map.OverlayOptions).
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay draws; MarkerOptions is the only kind the app uses. */
public abstract class OverlayOptions {
}
