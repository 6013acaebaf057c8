/*
 * Shows a web page passed in through the fragment arguments and can send it to friends as a chat
 * message. onCreateView reads the URLs, object id, type, thumbnail, size and title, sets the
 * activity's title and then sets up the WebView with JavaScript and zoom. When a loaded page's URL
 * contains "yxtkshare=1", a "分享" button is added. It opens a friend list for a logged-in user, or
 * the login screen otherwise. A returned list of friend ids leads to one YDPacketMessage per
 * friend, sent through RongIM.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.bean.Result;
import com.evsavo.app.im.message.YDPacketMessage;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.kymjs.kjframe.utils.KJLoger;

@Deprecated
public class WebViewFragment extends BaseFragment {
    /**
     * From the BTYPE argument; showShareButtion checks it only when asked to hide the button,
     * where a value of 2 keeps the button.
     */
    private int mBtype;
    private String mObjid;
    private String mPacketthumb;
    private String mShowUrl;
    private String mShareUrl;
    private WebView mWebView;
    /**
     * URL of the last page that finished loading.
     */
    private String mCurrUrl;
    /**
     * Height and width from the arguments, copied into every message sent.
     */
    private int mHeight;
    private int mWidth;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowUrl = bundle.getString("SHOW_URL");
            // Only a non-empty URL is changed; a missing or empty one goes to loadUrl as it is.
            if (!TextUtils.isEmpty(mShowUrl)) {
                mShowUrl = AppContext.getInstance().appandShareBase64Str(mShowUrl, "");
            }

            mShareUrl = bundle.getString("SHARE_URL");

            mObjid = bundle.getString("OBJID");
            mBtype = bundle.getInt("BTYPE");
            mPacketthumb = bundle.getString("PACKETTHUMB");
            mWidth = bundle.getInt("WIDTH");
            mHeight = bundle.getInt("HEIGHT");
            title = bundle.getString("TITLE");
        }
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(title);
        // initView must come first, because initData uses mWebView.
        initView(view);
        initData();

        return view;
    }


    @Override
    public void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView open links itself instead of passing them to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KJLoger.debug("onPageFinished URL: " + url);
                if (!TextUtils.isEmpty(url)) {
                    mCurrUrl = url;
                    // The button is only ever added here, never removed, so it stays once any page
                    // has had the marker.
                    if (url.indexOf("yxtkshare=1") > -1) {
                        showShareButtion(true);
                    }
                }
            }

        });
        mWebView.loadUrl(mShowUrl);
    }

    private void showShareButtion(boolean show) {
        // Hiding happens only when show is false and mBtype is not 2; with show true the button is
        // always set up.
        if (!show && mBtype != 2) {
            getActivity().findViewById(R.id.tvRight2).setVisibility(View.GONE);
            return;
        }
        getTitleActionBar().setTvRight2("分享", new MyOnClickListener() {

            @Override
            public void onClick(View view) {
                // Login is checked at tap time; the friend list is opened with request code 100.
                if (AppContext.getInstance().isLogin()) {
                    UIHelper.showShareFriendList(WebViewFragment.this, 100, "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_from_clz", WebViewFragment.class.getSimpleName());
                    UIHelper2.showLogin(getActivity(), bundle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView stops the running page content. onResume resumes it without
        // reloading the page.
        mWebView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 15 is handled, and the request code is not checked.
        if (resultCode == 15) {
            if (data != null) {
                String feiids = data.getExtras().getString("RETIDS");
                // The share URL falls back to the given SHOW_URL, not to mShowUrl, which carries
                // the login token. pid is appended with "&" or "?" depending on whether a query
                // already exists, so "p?a=1" with uid 5 becomes "p?a=1&pid=5".
                String url = mShareUrl;
                if (TextUtils.isEmpty(url)) {
                    url = getArguments().getString("SHOW_URL");
                }
                if (!TextUtils.isEmpty(url) && url.indexOf("?") > -1) {
                    url = url + "&pid=" + AppContext.getInstance().getLoginUid();
                } else {
                    url = url + "?pid=" + AppContext.getInstance().getLoginUid();
                }
                if (!TextUtils.isEmpty(feiids)) {
                    // Ids are separated by "|", so "a|b" sends two messages. String.split drops
                    // trailing empty parts, so "a|b|" also sends two.
                    String[] arr_fuid = feiids.split("\\|");
                    for (int i = 0; i < arr_fuid.length; i++) {
                        YDPacketMessage ydpacketMessage = new YDPacketMessage();
                        ydpacketMessage.setObjID(mObjid);
                        ydpacketMessage.setTitle("链式红包");
                        ydpacketMessage.setUrl(url);
                        ydpacketMessage.setCopyright("链式红包");
                        ydpacketMessage.setThumbUrl(mPacketthumb);
                        ydpacketMessage.setHeight(mHeight);
                        ydpacketMessage.setWidth(mWidth);
                        // The original URL field gets mShareUrl as given, without the pid added to
                        // url.
                        ydpacketMessage.setOrgiurl(mShareUrl);
                        // Each id gets its own private conversation.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, arr_fuid[i], ydpacketMessage, "", "", null, null);
                    }
                }
            }
        }
    }

    /**
     * Shows a toast on success; any exception from showing it is printed and otherwise ignored.
     */
    private AsyncHttpResponseHandler mOKHandler = new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {

        @Override
        public void onSuccess(Result data) {
            try {
                AppContext.showToast("发送成功!");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
}
