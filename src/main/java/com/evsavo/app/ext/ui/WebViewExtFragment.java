/*
 * Shows a web page inside the app. The page address comes from the SHOW_URL argument and the title
 * bar text from TITLE. onCreateView inflates the layout, then initView binds the WebView and
 * progress bar, and only then does initData configure and load, because initData uses both views.
 * The WebView is destroyed in onDestroyView, so each new view gets a fresh instance.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evsavo.app.AppContext;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

/**
 * 网页页面（SimpleBackPage.WEBVIEWEXT）：在页内打开参数 SHOW_URL，标题栏显示 TITLE。
 */
public class WebViewExtFragment extends BaseFragment {

    private WebView mWebView;
    private ProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_webview_ext, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.webView);
        mProgress = (ProgressBar) view.findViewById(R.id.web_progress);
    }

    /**
     * With no arguments, or an empty SHOW_URL, nothing is loaded and the WebView stays blank. An
     * empty TITLE leaves the title bar text unchanged.
     */
    @Override
    public void initData() {
        Bundle args = getArguments();
        String url = args != null ? args.getString("SHOW_URL") : null;
        String title = args != null ? args.getString("TITLE") : null;

        TitleActionBar titleBar = getTitleActionBar();
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitleBar(title);
        }

        // JavaScript and DOM storage are on for pages that need them. Wide viewport with overview
        // mode fits wide pages to the screen width, and zoom lets the user enlarge them.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the clicked address itself instead of
                // handing it to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks load progress from 0 to 100. It stays visible while below 100 and
                // is hidden once progress reaches 100, so a reload shows it again.
                mProgress.setProgress(newProgress);
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // 带上登录身份，页面据此识别用户
            mWebView.loadUrl(AppContext.getInstance().appandShareBase64Str(url, ""));
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the superclass tears down the view, releasing its
        // resources while the fragment still holds the reference.
        mWebView.destroy();
        super.onDestroyView();
    }
}
