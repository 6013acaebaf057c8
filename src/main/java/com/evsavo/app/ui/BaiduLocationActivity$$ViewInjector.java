package com.evsavo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.tingfv.app.yidu.R;

/**
 * Butter Knife Generated
 */
public class BaiduLocationActivity$$ViewInjector
{
    /**
     * Binds the title bar views and the map. A missing ID throws, and the bmapView view must be a
     * MapView.
     */
    public static void inject(ButterKnife.Finder finder, BaiduLocationActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.imgLeft, "field 'ivLeft'");
        target.ivLeft = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tvRight2, "field 'tvRight2'");
        target.tvRight2 = (TextView) view;

        view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
        target.mMapView = (MapView) view;

    }

    /**
     * Nulls the bindings, leaving mMapView null as onDestroy also does.
     */
    public static void reset(BaiduLocationActivity target)
    {
        target.ivLeft = null;
        target.tvRight2 = null;
        target.mMapView = null;

    }
}
