/*
 * Inflates the fragment_idx_banner layout and returns it as the fragment's view; the banner and
 * view list fields are not assigned here.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.base.BaseFragment;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.tingfv.app.yidu.R;

import java.util.List;

@Deprecated
public class BannerFragment extends BaseFragment {

    private BGABanner mDefaultBanner;

    private List<View> mDefaultViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params of the layout's root element are not applied from
        // any parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_idx_banner, null);
    }
}
