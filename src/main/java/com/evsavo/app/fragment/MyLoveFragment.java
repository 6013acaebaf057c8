/*
 * Shows the user's paged list of saved favourites and lets them delete the ones they select.
 * loadData and loadDataMore both call queryCansList: a refresh asks for page 1 and builds a new
 * adapter, while load-more appends to the same list and notifies the adapter. The title bar's
 * right button has two jobs. If the adapter reports no selected ids, it switches selection mode on
 * or off and changes its label between "完成" and "删除". Otherwise it joins the ids into mIdList and
 * calls deleteLove, which tells the server and then updates the adapter locally.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.MaketloveItemAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.MaketLoveItemModel;
import com.evsavo.app.bean.MaketLoveListModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.util.TLog;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

@Deprecated
public class MyLoveFragment extends BaseListLoadMoreFragment {
    /**
     * Next page to request when appending; a successful refresh resets it to 1 and then increments
     * it, so the next load-more asks for page 2.
     */
    private int mPageIndex = 1;
    private ArrayList<MaketLoveItemModel> mMarketCanItemList = new ArrayList<MaketLoveItemModel>();
    /**
     * Makes the first time the page becomes visible to the user trigger autoRefresh, and no later
     * time.
     */
    private boolean mHasAutoLoading = false;
    private String mCanCacheKey = "market_love_list";
    private MaketloveItemAdapter mMaketloveItemAdapter;
    /**
     * Stays true until the first tap with nothing selected, so that first tap always enters
     * selection mode whatever the adapter's getHide returns.
     */
    private boolean mFirstStatus = true;
    /**
     * Passed to ChoiceHide whenever the label goes back to "删除".
     */
    public static final boolean NO_HIDE = true;
    /**
     * Passed to ChoiceHide whenever the label becomes "完成".
     */
    public static final boolean YES_HIDE = false;
    /**
     * Selected ids joined with "|", rebuilt just before deleteLove sends it.
     */
    private String mIdList = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).getTitleActionBar().setTvRight2(R.string.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> idlist = mMaketloveItemAdapter.getlist();
                // Null or empty selection means the button acts as a mode toggle, not as delete.
                if (idlist == null || idlist.size() < 1) {
                    if (mFirstStatus) {
                        ((BaseActivity) getActivity()).getTitleActionBar().getTvRight2().setText("完成");
                        mMaketloveItemAdapter.ChoiceHide(YES_HIDE);
                        mFirstStatus = false;
                    } else if (mMaketloveItemAdapter.getHide()) {
                        ((BaseActivity) getActivity()).getTitleActionBar().getTvRight2().setText("完成");
                        mMaketloveItemAdapter.ChoiceHide(YES_HIDE);

                    } else {
                        ((BaseActivity) getActivity()).getTitleActionBar().getTvRight2().setText("删除");
                        mMaketloveItemAdapter.ChoiceHide(NO_HIDE);
                    }

                } else {
                    mIdList = "";
                    for (int i = 0; i < idlist.size(); i++) {
                        // Each id is followed by the separator, so ids "a" and "b" give "a|b|".
                        mIdList = mIdList + idlist.get(i) + "|";
                    }
                    TLog.log("======mIdList=====" + mIdList);
                    deleteLove();
                }
            }
        });
        autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !mHasAutoLoading) {
            autoRefresh();
            mHasAutoLoading = true;
        }
    }

    /**
     * 获取收藏列表
     *
     * @param doRefresh true—— 重新刷新，false——追加页
     */
    private void queryCansList(final boolean doRefresh) {
        // A refresh always asks for page 1, whatever mPageIndex holds; each page holds 20 rows.
        YXTKApi.getLovelist(doRefresh ? 1 : mPageIndex, 20,
                new YxtkAsyncHttpResponseHandler<MaketLoveListModel>(MaketLoveListModel.class) {

                    @Override
                    public void onSuccess(MaketLoveListModel data) {
                        if (doRefresh) {
                            // The reset happens only on success, so a failed refresh keeps the old
                            // list on screen.
                            mPageIndex = 1;
                            mMarketCanItemList = new ArrayList<MaketLoveItemModel>();
                        }
                        if (data.getList() != null && data.getRows().size() > 0) {
                            mMarketCanItemList.addAll(data.getList());
                        }

                        if (doRefresh) {
                            // A refresh replaces the list object, so it needs a new adapter.
                            // Load-more adds to the list the adapter already holds, so
                            // notifyDataSetChanged is enough.
                            mMaketloveItemAdapter = new MaketloveItemAdapter(
                                    getActivity(), 0, mMarketCanItemList);
                            mListView.setAdapter(mMaketloveItemAdapter);
                        } else {
                            mMaketloveItemAdapter.notifyDataSetChanged();
                        }
                        // Runs after both kinds of load; after a refresh and one load-more,
                        // mPageIndex is 3.
                        mPageIndex++;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /***
     * 删除收藏
     */
    public void deleteLove() {
        MarketApi.cancelLoveAction(mIdList,
                new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {

                    @Override
                    public void onSuccess(KeyEntity data) {
                        // On success the label and selection mode are reset and the adapter is
                        // updated through deleteid, without reloading the list from the server.
                        AppContext.showToast("成功删除！");
                        ((BaseActivity) getActivity()).getTitleActionBar().getTvRight2().setText("删除");
                        mMaketloveItemAdapter.ChoiceHide(NO_HIDE);
                        mMaketloveItemAdapter.deleteid();
                        mMaketloveItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onMessage(int errorCode, String errorMessage) {
                        super.onMessage(errorCode, errorMessage);
                    }

                    @Override
                    public void onFailure(int i, Header[] headers,
                                          byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                    }
                });
    }

    @Override
    public void loadData() {
        // Full reload from page 1.
        queryCansList(true);
    }

    @Override
    public void loadDataMore() {
        // Appends the page held in mPageIndex.
        queryCansList(false);
    }
}
