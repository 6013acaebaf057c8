/*
 * Hosts a hybrid web page and builds a native header above it. The header can be a search box, a
 * plain title bar or a title bar with a drop-down menu. The three annotated router methods hand
 * JavaScript requests to YDRouterActionManger. Whichever init method ran last stores its bridge
 * callback in mNavBarBtnCallback, and every header tap reports through callBackClick as a one-key
 * JSON string. Each init adds its header to mRootLayout and then calls resetWebViewLayout, so the
 * web view starts below the header. A non-empty tabId means the page sits in a tab: the back arrow
 * then no longer finishes the activity, and the tab bar height is also taken off the web view.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.hybrid.YDRouterActionManger;
import com.evsavo.app.extras.NavBarModel;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.widget.NavBarMenuWindow;
import com.tingfv.app.yidu.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;
import phone.dial.api.DIALWebView;
import phone.dial.api.annotation.DIALHybridControllerTag;
import phone.dial.api.annotation.DIALHybridControllerType;
import phone.dial.api.annotation.DIALHybridWebViewTag;
import phone.dial.api.annotation.DIALRouterMethodTag;
import phone.dial.util.DeviceInfoUtil;

/**
 * Hybrid的页面
 */
@DIALHybridControllerTag(type = DIALHybridControllerType.CUSTOM)
public class YDHybridFragment extends DIALHybridFragment {

    /**
     * The pull-to-refresh drawables and strings are given through the annotation, with two icons
     * and four labels. resetWebViewLayout dereferences this field, so it must be set before any
     * init method runs.
     */
    @DIALHybridWebViewTag(pullToRefreshIconId = {R.drawable.pulltorefresh_up_arrow, R.drawable.pulltorefresh_down_arrow},
            pullToRefreshTitleId = {R.string.txt_pull_to_refresh_pull_label, R.string.txt_pull_to_refresh_release_label,
                    R.string.txt_pull_to_refresh_refreshing_label, R.string.txt_pull_to_refresh_no_more_data})
    public DIALWebView mWebView;

    /**
     * Assigned by each init method from its navBarAction argument; nothing shown here reads it.
     */
    private String mNavBarAction;
    /**
     * Target of every header event; callBackClick and the menu listener do nothing when it is
     * null.
     */
    private DIALBridgeCallback mNavBarBtnCallback;

    /**
     * Built only when the menu list is non-empty and the default index is below its size;
     * otherwise it stays null and tapping the menu area opens nothing.
     */
    private NavBarMenuWindow menuWindow;
    /**
     * Holds the default menu index from the model at the time the popup was built; a later pick
     * does not update it.
     */
    private int currentMenuIndex;

    /**
     * The no-argument form is the one the framework uses when it recreates the fragment, so tabId
     * is restored from saved state in onCreate.
     */
    public YDHybridFragment() {
        super();
    }

    /**
     * Passes the url, a JavaScript function name and its parameters straight to the base
     * constructor.
     */
    public YDHybridFragment(String url, String jsFuncName, String... params) {
        super(url, jsFuncName, params);
    }

    public YDHybridFragment(String url) {
        super(url);
    }

    /**
     * Supplying a tabId puts the page in tab mode, which changes the back-arrow behaviour and the
     * web view height below.
     */
    public YDHybridFragment(String url, String tabId) {
        super(url, tabId);
    }

    public YDHybridFragment(String url, String tabId, String jsFuncName, String... params) {
        super(url, tabId, jsFuncName, params);
    }

    /**
     * Hands the raw request JSON and the bridge callback to the network chain, passing this
     * fragment along with them.
     */
    @DIALRouterMethodTag(methodName = "Action", routerName = "YDNetworkRouter")
    public void ydNetworkRouter(String requestJson, DIALBridgeCallback bridgeCallback) {
        YDRouterActionManger.ydNetworkRouterChainExec(YDHybridFragment.this,
                requestJson, bridgeCallback);
    }

    /**
     * Same hand-off as ydNetworkRouter, but to the local chain.
     */
    @DIALRouterMethodTag(methodName = "Action", routerName = "YDLocalRouter")
    public void ydLocalRouter(String requestJson, DIALBridgeCallback bridgeCallback) {
        YDRouterActionManger.ydLocalRouterChainExec(YDHybridFragment.this,
                requestJson, bridgeCallback);
    }

    /**
     * Same hand-off as ydNetworkRouter, but to the data chain.
     */
    @DIALRouterMethodTag(methodName = "Action", routerName = "YDDataRouter")
    public void ydDataRouter(String requestJson, DIALBridgeCallback bridgeCallback) {
        YDRouterActionManger.ydDataRouterChainExec(YDHybridFragment.this,
                requestJson, bridgeCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After recreation the constructor argument is gone, so tabId comes back from the saved
        // bundle under STATE_TAB_ID.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getString(STATE_TAB_ID);
        }
        // Only tab pages reserve the size_48 tab bar height; otherwise tabBarHeight keeps whatever
        // the base gives it, and resetWebViewLayout reads it only when tabId is non-empty.
        if (!TextUtils.isEmpty(tabId)) {
            tabBarHeight = getResources().getDimensionPixelSize(R.dimen.size_48);
        }

        // tabId and tabBarHeight are set before this call, so any use of them during the base
        // creation sees the restored values.
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化搜索框
     */
    public void initSearchBar(NavBarModel barModel, DIALBridgeCallback jsCallback, String navBarAction) {
        // Unlike the other two headers, this one resets the status bar instead of setting it.
        TranslucentStatusUtils.resetStatusBar(getActivity());
        mNavBarAction = navBarAction;
        mNavBarBtnCallback = jsCallback;

        View headerView = View.inflate(getActivity(), R.layout.search_bar_h5, null);
        final ImageView imgBack = (ImageView) headerView.findViewById(R.id.img_back);
        final EditText etSearch = (EditText) headerView.findViewById(R.id.edt_search);
        final TextView tvConfirm = (TextView) headerView.findViewById(R.id.txt_confirm);
        // Back is debounced. In tab mode this click does nothing, because there is no activity of
        // its own to leave.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(tabId)) {
                        AppManager.getAppManager().finishActivity(getActivity());
                    }
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick(etSearch);
            }
        });

        // The search IME action and the confirm button go through the same handler. Returning
        // false leaves the event unconsumed, so the keyboard's default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick(etSearch);

                }

                return false;
            }
        });

        if (!TextUtils.isEmpty(barModel.getPlaceholder()))
            etSearch.setHint(barModel.getPlaceholder());// 设置提示文字


        // The tint is parsed as hex and forced fully opaque by OR-ing in the alpha byte: "336699"
        // becomes 0xFF336699. A leading "#" or an eight-digit value such as "FF336699", which
        // exceeds int range, throws. The exception is caught, so the layout's default background
        // stays.
        if (!TextUtils.isEmpty(barModel.getTintColor())) {
            LinearLayout searchBar = (LinearLayout) headerView.findViewById(R.id.search_bar);
            try {
                searchBar.setBackgroundColor(0xFF000000 | Integer.parseInt(barModel.getTintColor(), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(barModel.getRightTextColor())) {
            try {
                tvConfirm.setTextColor(0xFF000000 | Integer.parseInt(barModel.getRightTextColor(), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The search header is one size_0_5 taller than the plain title bar. The same sum is used
        // as the web view offset, so the page starts exactly below it.
        int headerHeight = (int) (getActivity().getResources().getDimension(R.dimen.common_title_bar_height) +
                getActivity().getResources().getDimension(R.dimen.size_0_5));
        RelativeLayout.LayoutParams headViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setLayoutParams(headViewLayoutParams);
        // Each call inflates and adds a fresh header view to mRootLayout.
        mRootLayout.addView(headerView);

        resetWebViewLayout(headerHeight);
    }

    /**
     * Runs after the fast-double-click guard, so a quick repeat tap is dropped.
     */
    private void onSearchClick(EditText etSearch) {
        if (!EventUtils.isFastDoubleClick()) {
            // The keyboard is closed before validation, so it hides even when the input is
            // rejected.
            KeyBoardUtils.closeKeybord(etSearch, getActivity());
            String searchKey = etSearch.getText().toString();
            // Only the emptiness check is trimmed. A whitespace-only entry shows a toast asking
            // for a keyword, but "  abc " is sent untrimmed as {"keyword":"  abc "}.
            if ("".equals(searchKey.trim())) {
                ToastUtil.showCustomToast("请输入关键词");
            } else {
                callBackClick("keyword", searchKey);
            }
        }
    }

    /**
     * 初始化顶部导航栏
     */
    public void initNormalNavBar(NavBarModel barModel, DIALBridgeCallback jsCallback, String navBarAction) {
        TranslucentStatusUtils.setStatusBar(getActivity());
        mNavBarAction = navBarAction;
        mNavBarBtnCallback = jsCallback;
        View headerView = View.inflate(getActivity(), R.layout.normal_navbar, null);
        // Detects a double tap on the bar itself. The first tap only records its time. Each later
        // tap compares with the previous one and fires clickBtn 3 when the gap is at most 500 ms.
        // Taps at 1000, 1400 and 1800 ms fire twice, because lastTime moves on every tap, while a
        // tap at 2100 after 1400 does not fire.
        headerView.setOnClickListener(new View.OnClickListener() {
            long lastTime = 0;
            long currentTime = 0;


            @Override
            public void onClick(View v) {
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime <= 500) {
                        callBackClick("clickBtn", 3);
                    }
                    lastTime = currentTime;
                }

            }
        });


        // Numeric codes in this bar: 0 for the left text or image, 1 for the right text or image,
        // 3 for a header double tap.
        if (!TextUtils.isEmpty(barModel.getLeftText())) {
            TextView mTvLeft = (TextView) headerView.findViewById(R.id.tvLeft);
            mTvLeft.setText(barModel.getLeftText());
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", 0);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(barModel.getRightText())) {
            TextView mTvRight = (TextView) headerView.findViewById(R.id.tvRight);
            mTvRight.setText(barModel.getRightText());
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", 1);
                    }
                }
            });
        }
        ImageView mImgLeft = (ImageView) headerView.findViewById(R.id.imgLeft);
        // Without a tab, the left image is always shown as a back arrow. A tap finishes the
        // activity first and then still reports clickBtn 0.
        if (TextUtils.isEmpty(tabId)) {
            mImgLeft.setVisibility(View.VISIBLE);
            mImgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        AppManager.getAppManager().finishActivity(getActivity());
                        callBackClick("clickBtn", 0);
                    }
                }
            });
        } else {
            // In tab mode the left image appears only when the model names one; otherwise it is
            // removed from layout with GONE.
            if (!TextUtils.isEmpty(barModel.getLeftImage())) {
                mImgLeft.setVisibility(View.VISIBLE);
                mImgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            callBackClick("clickBtn", 0);
                        }
                    }
                });
                // Any value starting with "http", including https, is loaded through Glide.
                // Anything else is taken as a drawable name in this package, and an unknown name
                // yields identifier 0.
                if (barModel.getLeftImage().startsWith("http")) {
                    GlideUtils.loadImageThumbnail(mImgLeft.getContext(), barModel.getLeftImage(), mImgLeft);
                } else {
                    mImgLeft.setImageResource(getResources().getIdentifier(barModel.getLeftImage(), "drawable",
                            mImgLeft.getContext().getPackageName()));
                }
            } else {
                mImgLeft.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(barModel.getRightImage())) {
            ImageView mImgRight = (ImageView) headerView.findViewById(R.id.imgRight);
            mImgRight.setVisibility(View.VISIBLE);
            mImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", 1);
                    }
                }
            });
            if (barModel.getRightImage().startsWith("http")) {
                GlideUtils.loadImageThumbnail(mImgRight.getContext(), barModel.getRightImage(), mImgRight);
            } else {
                mImgRight.setImageResource(getResources().getIdentifier(barModel.getRightImage(), "drawable",
                        mImgRight.getContext().getPackageName()));
            }
        }
        // Unlike the menu bar, the title here is shown only when the model supplies one.
        if (!TextUtils.isEmpty(barModel.getTitle())) {
            TextView title = (TextView) headerView.findViewById(R.id.tvTitle);
            title.setText(barModel.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(barModel.getTintColor())) {
            try {
                headerView.setBackgroundColor(0xFF000000 | Integer.parseInt(barModel.getTintColor(), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The plain bar uses the title bar height alone, with no size_0_5 extra.
        int headerHeight = (int) getActivity().getResources().getDimension(R.dimen.common_title_bar_height);
        RelativeLayout.LayoutParams headViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setLayoutParams(headViewLayoutParams);
        mRootLayout.addView(headerView);

        resetWebViewLayout(headerHeight);
    }

    /**
     * 初始化标签栏(带下拉选择)
     */
    public void initMenuNavBar(NavBarModel barModel, DIALBridgeCallback jsCallback, String navBarAction) {
        TranslucentStatusUtils.setStatusBar(getActivity());
        mNavBarAction = navBarAction;
        mNavBarBtnCallback = jsCallback;
        View headerView = View.inflate(getActivity(), R.layout.community_menu_navbar, null);

        // Same 500 ms double-tap detection as the plain bar, but it reports the string
        // "doubleClick".
        headerView.setOnClickListener(new View.OnClickListener() {
            long lastTime = 0;
            long currentTime = 0;

            @Override
            public void onClick(View v) {
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime <= 500) {
                        callBackClick("clickBtn", "doubleClick");
                    }
                    lastTime = currentTime;
                }

            }
        });


        // This bar reports string codes instead of numbers, such as "leftText", "rightImage" or
        // "menu", so JavaScript receives a string value.
        if (!TextUtils.isEmpty(barModel.getLeftText())) {
            TextView mTvLeft = (TextView) headerView.findViewById(R.id.tvLeft);
            mTvLeft.setText(barModel.getLeftText());
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", "leftText");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(barModel.getRightText())) {
            TextView mTvRight = (TextView) headerView.findViewById(R.id.tvRight);
            mTvRight.setText(barModel.getRightText());
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", "rightText");
                    }
                }
            });
        }
        ImageView mImgLeft = (ImageView) headerView.findViewById(R.id.imgLeft);
        // Same tab-dependent back-arrow rule as the plain bar, with the code "leftImage" for both
        // cases.
        if (TextUtils.isEmpty(tabId)) {
            mImgLeft.setVisibility(View.VISIBLE);
            mImgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        AppManager.getAppManager().finishActivity(getActivity());
                        callBackClick("clickBtn", "leftImage");
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(barModel.getLeftImage())) {
                mImgLeft.setVisibility(View.VISIBLE);
                mImgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            callBackClick("clickBtn", "leftImage");
                        }
                    }
                });
                if (barModel.getLeftImage().startsWith("http")) {
                    GlideUtils.loadImageThumbnail(mImgLeft.getContext(), barModel.getLeftImage(), mImgLeft);
                } else {
                    mImgLeft.setImageResource(getResources().getIdentifier(barModel.getLeftImage(), "drawable",
                            mImgLeft.getContext().getPackageName()));
                }
            } else {
                mImgLeft.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(barModel.getRightImage())) {
            ImageView mImgRight = (ImageView) headerView.findViewById(R.id.imgRight);
            mImgRight.setVisibility(View.VISIBLE);
            mImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", "rightImage");
                    }
                }
            });
            if (barModel.getRightImage().startsWith("http")) {
                GlideUtils.loadImageThumbnail(mImgRight.getContext(), barModel.getRightImage(), mImgRight);
            } else {
                mImgRight.setImageResource(getResources().getIdentifier(barModel.getRightImage(), "drawable",
                        mImgRight.getContext().getPackageName()));
            }
        }

        // The title view is always made visible, so it keeps its layout text when the model gives
        // no title.
        final TextView title = (TextView) headerView.findViewById(R.id.tvTitle);
        title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(barModel.getTitle())) {
            title.setText(barModel.getTitle());
        }
        final ImageView mImgMenu = (ImageView) headerView.findViewById(R.id.img_extend);

        // A null list hides the menu arrow. An empty list still shows it, but no popup is built,
        // so tapping only reports and flips the icon.
        if (barModel.isMenuHidden() || barModel.getMenuItems() == null) {
            mImgMenu.setVisibility(View.GONE);
        } else {
            mImgMenu.setVisibility(View.VISIBLE);
            final List<String> mMenuItems = barModel.getMenuItems();
            // Index -1 only restores the down arrow. Any other index sets the title to that item,
            // restores the arrow and sends {"clickBtn":"menu","menuIndex":n}.
            NavBarMenuWindow.OnMenuItemClickListener mOnMenuItemClickListner = new NavBarMenuWindow.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int index) {
                    if (index == -1) {
                        mImgMenu.setImageResource(R.drawable.ic_pop_drop_down);
                    } else {
                        title.setText(mMenuItems.get(index));
                        mImgMenu.setImageResource(R.drawable.ic_pop_drop_down);
                        if (mNavBarBtnCallback != null) {
                            JSONObject responseJson = new JSONObject();
                            try {
                                responseJson.put("clickBtn", "menu");
                                responseJson.put("menuIndex", index);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mNavBarBtnCallback.callback(responseJson.toString());
                        }
                    }
                }
            };

            // The default index chooses the initial title and the popup's selected row. With items
            // [A, B] and default 1, the title shows B; a default of 2 skips the popup entirely.
            if (mMenuItems != null && mMenuItems.size() > 0 && barModel.getDefMenuIndex() < mMenuItems.size()) {
                title.setText(mMenuItems.get(barModel.getDefMenuIndex()));
                currentMenuIndex = barModel.getDefMenuIndex();
                menuWindow = new NavBarMenuWindow(getActivity(), mOnMenuItemClickListner, currentMenuIndex, mMenuItems);
            }
            LinearLayout mLlExtend = (LinearLayout) headerView.findViewById(R.id.ll_extend);
            // Opening the menu first sends {"clickBtn":"menu"} without an index. A later pick
            // sends a second message carrying menuIndex, so JavaScript can tell opening from
            // choosing.
            mLlExtend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EventUtils.isFastDoubleClick()) {
                        callBackClick("clickBtn", "menu");
                        if (menuWindow != null) {
                            // The popup is anchored to the root layout at the top centre with no
                            // offset.
                            menuWindow.showAtLocation(mRootLayout, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
                        }
                        // The up-arrow icon stays until the listener receives a pick or a -1.
                        mImgMenu.setImageResource(R.drawable.ic_pop_pull);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(barModel.getTintColor())) {
            try {
                headerView.setBackgroundColor(0xFF000000 | Integer.parseInt(barModel.getTintColor(), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int headerHeight = (int) getActivity().getResources().getDimension(R.dimen.common_title_bar_height);
        RelativeLayout.LayoutParams headViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setLayoutParams(headViewLayoutParams);
        mRootLayout.addView(headerView);

        resetWebViewLayout(headerHeight);
    }

    /**
     * The int overload puts a JSON number, so {"clickBtn":3} differs in type from the String
     * overload's {"clickBtn":"doubleClick"}.
     */
    public void callBackClick(String key, int value) {
        if (mNavBarBtnCallback != null) {
            JSONObject responseJson = new JSONObject();
            try {
                responseJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mNavBarBtnCallback.callback(responseJson.toString());
        }
    }

    /**
     * Same as the int overload except that the value is stored as a JSON string.
     */
    public void callBackClick(String key, String value) {
        if (mNavBarBtnCallback != null) {
            JSONObject responseJson = new JSONObject();
            try {
                responseJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mNavBarBtnCallback.callback(responseJson.toString());
        }
    }

    /**
     * The outer web view is pushed down by the header height through its top margin. The inner web
     * view gets an explicit height of screen height minus status bar minus header.
     */
    private void resetWebViewLayout(int webViewPosition) {
        RelativeLayout.LayoutParams webViewLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayoutParams.topMargin = webViewPosition;
        mWebView.setLayoutParams(webViewLayoutParams);

        // Example: on a 1920 px screen with a 60 px status bar and a 144 px header, the inner
        // height is 1716.
        mWebView.getWebView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceInfoUtil.getScreenSize(getActivity()).y
                        - DeviceInfoUtil.getStatusBar(getActivity()) - webViewPosition));

        // Tab pages overwrite that height with one that also subtracts tabBarHeight; with a 144 px
        // tab bar the example becomes 1572.
        if (!TextUtils.isEmpty(tabId)) {
            mWebView.getWebView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getScreenSize(getActivity()).y
                            - DeviceInfoUtil.getStatusBar(getActivity()) - webViewPosition - tabBarHeight));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not by itself pause or resume it. Calling onPause and
        // onResume here gives the base class those lifecycle signals on tab switches.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }
}
