/*
 * Builds the main page's horizontally scrolling column tab bar and the pager of column fragments
 * beneath it. Column data comes first from a cache read; if that yields nothing, a network request
 * fetches it and also refills the cache. Either path rebuilds, in this order, the tab entries, the
 * tab views and the fragment list from the shared column list. Tab clicks, pager swipes and bus
 * events (page change requests, channel-bar reloads, device registration) keep the selected tab,
 * the pager position and the scroll offset in step through columnSelectIndex and the tab
 * container's children. The fragment registers on the event bus when its view is created and
 * unregisters in onDestroy.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.NewsFragmentPagerAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BannerInfo;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.bean.ParamsModel;
import com.evsavo.app.bean.HotRecommendModel;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.events.ReloadChannelBarEvent;
import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.ext.event.ChangePagesEvent;
import com.evsavo.app.ext.event.RegisterDeviceIdEvent;
import com.evsavo.app.ext.event.StopVideoEvent;
import com.evsavo.app.fragment.WorkVideoFragment2;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainPageFragment extends BaseExtFragment {

    protected static final String TAG = MainPageFragment.class
            .getSimpleName();

    @InjectView(R.id.mHorizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;
    @InjectView(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imgRight2)
    ImageView imgRight2;

    /**
     * Position of the selected column. selectTab sets it when a page is selected, and a channel
     * reload resets it to 0. The search button reads it after bounds-checking it against
     * mColumnInfos.
     */
    private int columnSelectIndex = 0;

    private NewsFragmentPagerAdapter mPagerAdapter;

    // 屏幕宽度
    private int mScreenWidth = 0;

    /**
     * Width of one tab, a fifth of the screen width, set in onCreateView before any tab is built.
     */
    private int mItemWidth = 0;

    /**
     * Tab title and url entries built from mColumnInfos in the same order, so index i in this
     * list, in the tab container and in mFragmenList all mean the same column.
     */
    private ArrayList<TabContainerItem> mTabContainerItemList = new ArrayList<TabContainerItem>();
    // fragment数组
    private ArrayList<Fragment> mFragmenList = new ArrayList<Fragment>();
    private ArrayList<ColumnInfo> mColumnInfos = new ArrayList<ColumnInfo>();

    private class TabContainerItem {
        private String url;
        private String title;

        public TabContainerItem(String title, String url) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        ButterKnife.inject(this, view);
        // The guard keeps a repeated onCreateView from registering the fragment on the bus twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText("推荐");
        imgRight2.setImageResource(R.drawable.icon_search_address);
        // Opens the video search for the selected column with its url and name. If the column list
        // is not longer than the selected index, for example while it is empty, the click does
        // nothing.
        imgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnSelectIndex >= mColumnInfos.size()) {
                    return;
                }
                String url = mColumnInfos.get(columnSelectIndex).getUrl();
                String name = mColumnInfos.get(columnSelectIndex).getName();
                UIHelper2.showSearchVideo(getActivity(),url,TAG,name);
            }
        });

        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        mScreenWidth = dm2.widthPixels;
        // On a 1080 px wide screen this gives 216 px tabs, so five tabs fill the width and any
        // further tabs scroll.
        mItemWidth = mScreenWidth / 5;// 一个Item宽度为屏幕的1/5

        mViewPager.setOffscreenPageLimit(0); // 设置预加载栏目个数-default:1

        // Must run after mItemWidth is set, because the tab views are sized from it.
        this.data2ColumnTabs();

        return view;
    }

    private void data2ColumnTabs() {
        // The cached channel list arrives as msg.obj in the callback. A non-empty list builds the
        // tabs and fragments right away, while null or an empty list falls back to
        // loadColumnsDataOnline.
        readFromCache(this.getActivity(), "CACHE_KEY_USER_CHANNEL_LIST", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.obj != null) {
                    mColumnInfos = (ArrayList<ColumnInfo>) msg.obj;
                    if (mColumnInfos.size() > 0) {
                        // Cleared first because initColumnData appends rather than replaces.
                        mTabContainerItemList.clear();
                        initColumnData();
                        initTabColumn();
                        initFragment(true);
                    } else {
                        loadColumnsDataOnline();
                    }
                } else {
                    loadColumnsDataOnline();
                }
                return false;
            }
        }));
    }

    private void initColumnData() {
        // Appends, so callers must clear or replace mTabContainerItemList first or old entries
        // would stay ahead of the new ones.
        for (ColumnInfo columnInfo : mColumnInfos) {
            mTabContainerItemList.add(new TabContainerItem(columnInfo.getName(),
                    columnInfo.getUrl()));
        }
    }

    private void initTabColumn() {
        // Rebuilds every tab from scratch. Each TextView uses its index as its view id and gets
        // mItemWidth plus 5 px margins on both sides.
        mRadioGroup_content.removeAllViews();
        int count = mTabContainerItemList.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView columnTextView = new TextView(getActivity());
            columnTextView.setTextAppearance(getActivity(),
                    R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setId(i);
            columnTextView.setText(mTabContainerItemList.get(i).title);
            columnTextView
                    .setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // A click marks only the clicked child as selected and moves the pager to its index.
            // The pager's onPageSelected then runs selectTab, which centers the tab and stores the
            // index.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    /**
     * Stores the selected index, scrolls the bar so that tab is centered, marks only that tab as
     * selected, and posts StopVideoEvent.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // The scroll target puts the tab's center at the screen center. A tab at left 864 px
            // with width 216 px on a 1080 px screen gives 864 + 108 - 540 = 432.
            mHorizontalScrollView.smoothScrollTo(left + width / 2 - mScreenWidth / 2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }

        EventBus.getDefault().post(new StopVideoEvent());
    }

    /**
     * Creates one fragment per column from its typeid: 0 gives HotRecommendFragment with title and
     * url in its arguments, 2 gives WorkVideoFragment2, 8 gives WorkPreferentialFragment. Any
     * other value gives WorkListFragment, with a null typeid passed on as -1. It reads
     * mColumnInfos by the tab list's index, so both lists need the same length.
     */
    private void initFragment(boolean preLoadHotData) {
        mFragmenList.clear();
        HotRecommendFragment hotFragment = null;
        String hotApiUrl = "";
        int count = mTabContainerItemList.size();
        for (int i = 0; i < count; i++) {
            ColumnInfo columnInfo = mColumnInfos.get(i);
            if (columnInfo != null && columnInfo.getTypeid() != null && columnInfo.getTypeid() == 0) {
                hotFragment = new HotRecommendFragment();
                Bundle data = new Bundle();
                data.putString("extra_title", columnInfo.getName());
                data.putString("extra_api_url", columnInfo.getUrl());
                hotFragment.setArguments(data);
                mFragmenList.add(hotFragment);

                // With several typeid 0 columns, the last one's fragment and url are the ones
                // preloaded.
                hotApiUrl = columnInfo.getUrl();
            } else if (columnInfo != null && columnInfo.getTypeid() != null && columnInfo.getTypeid() == 2) {
                WorkVideoFragment2 newFragment = new WorkVideoFragment2();
                newFragment.setParams(mTabContainerItemList.get(i).getTitle(), mTabContainerItemList
                        .get(i).getUrl());
                mFragmenList.add(newFragment);
            } else if (columnInfo != null && columnInfo.getTypeid() != null && columnInfo.getTypeid() == 8) {
                WorkPreferentialFragment newFragment = new WorkPreferentialFragment();
                newFragment.setParams(mTabContainerItemList.get(i).getTitle(), mTabContainerItemList
                        .get(i).getUrl());
                mFragmenList.add(newFragment);
            } else {
                int typeId = columnInfo.getTypeid() != null ? columnInfo.getTypeid() : -1;
                WorkListFragment newFragment = new WorkListFragment();
                newFragment.setParams(mTabContainerItemList.get(i).getTitle(), mTabContainerItemList
                        .get(i).getUrl(), typeId);
                mFragmenList.add(newFragment);
            }

        }
        // When a hot column exists and preloading is requested, the pager adapter is installed
        // only after the banner request ends; otherwise it is installed at once.
        if (hotFragment != null && preLoadHotData) {
            preLoadHotRecommendsData(hotFragment, hotApiUrl);
        } else {
            mPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(),
                    mFragmenList);
            mViewPager.setAdapter(mPagerAdapter);
            // Removing before adding keeps repeated rebuilds from stacking the same listener.
            mViewPager.removeOnPageChangeListener(pageListener);
            mViewPager.addOnPageChangeListener(pageListener);
        }
    }

    /**
     * Fetches the hot column's data so its banner list is cached under hot_recommends_banner
     * before the pager shows the hot fragment. Only a non-empty banner list is saved.
     */
    private void preLoadHotRecommendsData(final HotRecommendFragment fragment, String apiUrl) {
        YXTKApi.queryWorks(apiUrl,
                new YxtkAsyncHttpResponseHandler<HotRecommendModel>(HotRecommendModel.class) {
                    @Override
                    public void onSuccess(HotRecommendModel data) {
                        if (data != null && data.getBanner() != null && data.getBanner().size() > 0) {
                            CacheManager.saveObject(MainPageFragment.this.mContext, (ArrayList<BannerInfo>) data.getBanner(), "hot_recommends_banner");
                        }
                    }

                    @Override
                    public void onFinish() {
                        mPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(),
                                mFragmenList);
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.removeOnPageChangeListener(pageListener);
                        mViewPager.addOnPageChangeListener(pageListener);
                    }
                });
    }

    @OnClick(R.id.open_channel_button)
    void openChannelButton() {
        // Drops a tap that EventUtils counts as a fast double click on this button id, then opens
        // the channel screen.
        if (EventUtils.isFastDoubleClick(R.id.open_channel_button))
            return;
        UIHelper2.showChannel(mContext);
    }

    /**
     * Registers the device. An encoded form of the device string goes to deviceReg. On success,
     * the returned AES key is decoded and stored in AppContext, together with the device id under
     * KEY_DEVICE_ID.
     */
    public void onEventMainThread(RegisterDeviceIdEvent event) {
        String encodeString = AppContext.getInstance().getDeviceStr();
        String regKey = AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", encodeString);
        YXTKApi.deviceReg(regKey, new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
            @Override
            public void onSuccess(KeyEntity entity) {
                super.onSuccess(entity);
                String aeskey = AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey());
                AppContext.getInstance().setAesKey(aeskey);
                AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
            }
        });
    }

    /**
     * Switches to the first tab whose title equals event.columnName; with no match nothing
     * changes.
     */
    public void onEventMainThread(ChangePagesEvent event){
        for (int i = 0; i < mTabContainerItemList.size(); i++) {
            if(mTabContainerItemList.get(i).getTitle().equals(event.columnName)){
                int width = 0;
                for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
                    View localView = mRadioGroup_content.getChildAt(j);
                    if (j != i) {
                        localView.setSelected(false);
                        // Before the match is reached, this sums the widths of the tabs to its
                        // left, and that sum becomes the scroll offset. With 216 px tabs, index 3
                        // scrolls to 648; margins are not counted.
                        width+=localView.getWidth();
                    }
                    else {
                        localView.setSelected(true);
                        mViewPager.setCurrentItem(i);
                        int[] location = new int[2];
                        localView.getLocationOnScreen(location);
                        mHorizontalScrollView.smoothScrollTo(width, location[1]);
                    }
                }
                break;
            }
        }
    }

    /**
     * A non-null list replaces the columns and rebuilds everything, with the selection reset to
     * the first tab and the bar scrolled to its start. initFragment(false) skips the hot-data
     * preload, so the adapter is installed immediately. A non-empty turnColumnName then jumps to
     * that column through the ChangePagesEvent handler, which runs against the old tabs when the
     * list is null.
     */
    public void onEventMainThread(ReloadChannelBarEvent event) {
        if (event.userColumnInfoList != null) {
            mColumnInfos = (ArrayList<ColumnInfo>) event.userColumnInfoList;
            // A new list instead of clear(), with the same effect for initColumnData, which
            // appends.
            mTabContainerItemList = new ArrayList<MainPageFragment.TabContainerItem>();
            initColumnData();
            columnSelectIndex = 0;
            initTabColumn();
            mHorizontalScrollView.smoothScrollTo(0, 0);
            initFragment(false);
        }
        if (!StringUtils.isEmpty(event.turnColumnName)) {
            onEventMainThread(new ChangePagesEvent(event.turnColumnName));
        }
    }

    /**
     * Created with the fragment, so it already exists when initFragment first attaches it.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float offest, int offestPx) {
        }

        @Override
        public void onPageSelected(int index) {
            mViewPager.setCurrentItem(index);
            selectTab(index);
            // Hides the search icon while the column named 热门 is selected and shows it for any
            // other column; columnSelectIndex was just set by selectTab.
            if("热门".equals(mColumnInfos.get(columnSelectIndex).getName())) {
                imgRight2.setVisibility(View.GONE);
            }else {
                imgRight2.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Fetches the channel lists from the server. The user's columns and the other columns are each
     * cached, as an empty list when the response has none. The user list then becomes
     * mColumnInfos, and the tabs and fragments are rebuilt with the hot-data preload.
     */
    public void loadColumnsDataOnline() {
        UserApi.cloumnlist(new YxtkAsyncHttpResponseHandler<ParamsModel>(ParamsModel.class) {
            @Override
            public void onSuccess(ParamsModel data) {
                List<ColumnInfo> userColumnInfoList = new ArrayList<ColumnInfo>();
                if (data.getColumninfo() != null && data.getColumninfo().size() > 0) {
                    userColumnInfoList.addAll(data.getColumninfo());
                }
                // Same key that data2ColumnTabs reads, so later starts use this list; an empty
                // list saved here sends the next start back online.
                saveToCache(getActivity(), (ArrayList<ColumnInfo>) userColumnInfoList, "CACHE_KEY_USER_CHANNEL_LIST");
                List<ColumnInfo> otherColumnInfoList = new ArrayList<ColumnInfo>();
                if (data.getColumnotherinfo() != null && data.getColumnotherinfo().size() > 0) {
                    otherColumnInfoList.addAll(data.getColumnotherinfo());
                }
                saveToCache(getActivity(), (ArrayList<ColumnInfo>) otherColumnInfoList, "CACHE_KEY_OTHER_CHANNEL_LIST");

                mColumnInfos = (ArrayList<ColumnInfo>) userColumnInfoList;


                mTabContainerItemList.clear();
                initColumnData();
                initTabColumn();
                initFragment(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the pager, then empties mFragmenList while calling onDestroy on each fragment it
        // held, and unregisters from the bus before the superclass teardown.
        mViewPager.removeAllViews();
        for (Iterator<Fragment> iterator = mFragmenList.iterator(); iterator.hasNext(); ) {
            Fragment fragment = iterator.next();
            iterator.remove();
            fragment.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
