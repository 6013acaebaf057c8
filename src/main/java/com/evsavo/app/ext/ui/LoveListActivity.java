/*
 * Shows a list of entries returned by MarketApi.queryLoveList for the id passed in the "ID" intent
 * extra. The list can only be pulled from the top. Each pull-down builds a new list and adapter
 * from the reply, so earlier rows are replaced rather than appended; pull-up does nothing.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.adapter.LoveAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.LoveItemListModel;
import com.evsavo.app.bean.LoveItemModel;
import com.evsavo.app.ext.core.base.BaseListViewExtActivity;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * @content 喜欢的人列表
 */
public class LoveListActivity extends BaseListViewExtActivity {

    @InjectView(R.id.imgLeft) ImageView imgLeft;
    @InjectView(R.id.tvTitle) TextView tvTitle;

    /**
     * The "" default is replaced in onCreate by the ID extra, which is null if the intent lacks
     * that extra.
     */
    private String id = "";
    private LoveAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_list_activity);
        ButterKnife.inject(this);

        // Only pulls from the start are enabled, which is why pullUpToRefresh is left empty.
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START);

        imgLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("喜欢");

        // The id is read before loading(), so the first request already uses it.
        id = getIntent().getStringExtra("ID");

        loading();
    }

    @OnClick(R.id.imgLeft)
    public void doReturnAction(View view) {
        finish();
    }

    @Override
    protected void pullDownToRefresh() {
        MarketApi.queryLoveList(id, new YxtkAsyncHttpResponseHandler<LoveItemListModel>(LoveItemListModel.class) {
            @Override
            public void onSuccess(LoveItemListModel data) {
                if (data != null) {
                    // A fresh list each time: null or empty rows give an empty adapter instead of
                    // keeping earlier rows.
                    List<LoveItemModel> list = new ArrayList<>();
                    if (data.getRows() != null && data.getRows().size() > 0) {
                        list.addAll(data.getRows());
                    }
                    mAdapter = new LoveAdapter(LoveListActivity.this, 0, list);
                    mPullToRefreshListView.setAdapter(mAdapter);

                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                super.onMessage(errorCode, errorMessage);
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Left empty because the refresh mode never allows pulling from the end.
     */
    @Override
    protected void pullUpToRefresh() {

    }
}
