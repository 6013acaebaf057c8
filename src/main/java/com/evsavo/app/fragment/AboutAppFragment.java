/*
 * Shows the about screen. onCreateView inflates the layout, and initView fills in the version
 * line. The app name and description come from the layout itself.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.base.BaseFragment;
import com.tingfv.app.yidu.R;

/**
 * 关于：应用名称、版本号和简介。
 */
public class AboutAppFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_about_app, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        TextView version = (TextView) view.findViewById(R.id.txt_version);
        // The version line is the screens_about_version string with the installed package's
        // versionName put into it.
        version.setText(getString(R.string.screens_about_version,
                AppContext.getInstance().getPackageInfo().versionName));
    }
}
