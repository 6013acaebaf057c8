/*
 * Balance screen: it shows the current amount and withdrawal state from UserApi.getMoneybag and a
 * paged bill list from UserApi.queryMoneybagList inside a pull-to-refresh scroll view. onCreate
 * sets up the views, wires the back and withdraw clicks, and calls loading(). Pulling down reloads
 * the balance and page 1 of the list, and pulling up appends the next page. The withdraw action
 * opens ExtractMoneyActivity with request code 200 and the balance as "max_gold". A RESULT_APPLIED
 * reply marks the withdrawal as pending and reloads.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.adapter.BillAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.MoneybagEntity;
import com.evsavo.app.bean.MoneybagList;
import com.evsavo.app.ext.core.base.BaseScrollViewExtActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.util.DialogHelp;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;

import cz.msebera.android.httpclient.Header;

public class DreammoneyActivity extends BaseScrollViewExtActivity {
    @InjectView(R.id.ltv_bill_items)
    ListView ltvBillItems;
    @InjectView(R.id.rl_extract)//提现
    LinearLayout extract;
    @InjectView(R.id.tv_extraction)
    TextView tv_extraction;
    @InjectView(R.id.tv_money)
    TextView money;
    @InjectView(R.id.imgLeft)
    ImageView imgLeft;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Created on a refresh or on the first non-empty page; later pages are appended to it.
     */
    private BillAdapter mAdapter;
    /**
     * Balance from the last getMoneybag response. It stays 0 until one arrives, which blocks
     * withdrawal.
     */
    private double amount;
    private String shijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dreammoney);
        // The refresh view is set up in PULL_FROM_START mode before ButterKnife.inject binds the
        // fields.
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START);
        ButterKnife.inject(this);
        imgLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("梦想金");
        imgLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        extract.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Amounts below 10 show the minimum-withdrawal dialog. For example, 9.99 shows the
                // dialog, while 10.00 opens ExtractMoneyActivity.
                if (amount < 10) {  //如果金额小于10元 提示不能提现
                    DialogHelp.getMessageDialog(DreammoneyActivity.this, "主人梦想金要十元起提哦\n请继续加油吧！").show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("max_gold", amount);
                    gotoActivityForResult(ExtractMoneyActivity.class, bundle, 200);
                }
            }
        });
        loading();
    }


    //申请提现后会返回待处理结果，更新按钮状态并刷新。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request returning RESULT_APPLIED switches the label to the pending text at once,
        // before the reload reports the server's status.
        if (resultCode == ExtractMoneyActivity.RESULT_APPLIED) {
            tv_extraction.setTextColor(getResources().getColor(R.color.main_purple));
            tv_extraction.setText(R.string.pay_state);
            loading();
        }
    }

    /**
     * Next page to request, starting at 1. A refresh resets it, and each page that returns rows
     * advances it.
     */
    int mPageIndex = 1;
    private AsyncHttpResponseHandler queryMoneyHandler = new YxtkAsyncHttpResponseHandler<MoneybagEntity>(MoneybagEntity.class) {
        @Override
        public void onSuccess(MoneybagEntity entity) {
            try {
                amount = entity.getCyj();
                shijian = entity.getDays();
                // Always two decimals: 12.5 shows as ￥12.50 and 0 as ￥0.00.
                DecimalFormat df = new DecimalFormat("######0.00");
                money.setText("￥" + df.format(amount));
                // Status "0" shows the withdraw label in add_follow color. Any other status,
                // including null, shows the pending label.
                if ("0".equals(entity.getStatus())) {
                    tv_extraction.setTextColor(getResources().getColor(R.color.add_follow));
                    tv_extraction.setText(R.string.extractmoney);
                } else {
                    tv_extraction.setTextColor(getResources().getColor(R.color.main_purple));
                    tv_extraction.setText(R.string.pay_state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void pullDownToRefresh() {
        // The balance and first list page are requested without waiting on each other, so their
        // callbacks can arrive in either order.
        UserApi.getMoneybag(queryMoneyHandler);
        queryData(true);
    }

    @Override
    protected void pullUpToRefresh() {
        queryData(false);
    }

    private void queryData(final boolean doRefresh) {
        if (doRefresh)
            mPageIndex = 1;
        // Page size is fixed at 20 rows.
        UserApi.queryMoneybagList(mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MoneybagList>(MoneybagList.class) {
            @Override
            public void onSuccess(MoneybagList data) {
                // A null or empty rows list leaves the adapter and page index unchanged, so the
                // next pull-up asks for the same page again.
                if (null != data.getRows() && data.getRows().size() > 0) {
                    // A refresh replaces the adapter with one that holds only page 1; otherwise
                    // the new rows are appended to the existing list.
                    if (doRefresh || mAdapter == null) {
                        mAdapter = new BillAdapter(DreammoneyActivity.this,0, data.getRows());
                        ltvBillItems.setAdapter(mAdapter);
                    } else {
                        mAdapter.addAll(data.getRows());
                    }
                    mPageIndex++;
                }
                // Success, a server message and an HTTP failure all end the refresh, so the scroll
                // view leaves its refreshing state whatever the outcome.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onMessage(int error, String message) {
                super.onMessage(error, message);
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

}
