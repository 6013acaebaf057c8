/*
 * Shows a balance and a paged bill list inside a pull-to-refresh scroll view. A pull-down sends
 * two requests side by side: queryMoneyHandler refreshes the balance and the withdraw label, and
 * queryData(true) reloads page 1 of the bills. A pull-up calls queryData(false) to append the page
 * at mPageIndex. The amount field is shared: the balance handler writes it, and the withdraw
 * button reads it. When the withdraw screen returns RESULT_APPLIED, the label switches to the pay
 * state and loading() runs again.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evsavo.app.ext.core.base.BaseScrollViewExtFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.ui.ExtractMoneyActivity;
import com.evsavo.app.util.DialogHelp;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * @content 主人梦想金页面
 */
@Deprecated
public class DreamMoneyFragment extends BaseScrollViewExtFragment {
    @InjectView(R.id.ltv_bill_items) ListView ltvBillItems;
    @InjectView(R.id.rl_extract) LinearLayout extract;
    @InjectView(R.id.tv_extraction) TextView tv_extraction;
    @InjectView(R.id.tv_money) TextView money;

    /**
     * Last balance reported by the server. It stays 0.0 until the first balance reply, so an early
     * tap only shows the minimum dialog.
     */
    private double amount;
    private String shijian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dreammoney, container, false);
        // Mode BOTH lets the view be pulled from either end, which drives both refresh overrides
        // below.
        initRefreshView(view, PullToRefreshBase.Mode.BOTH);
        // Must run before extract is used on the next line, because the injected fields are null
        // until then.
        ButterKnife.inject(this, view);

        extract.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // The threshold is 10: a balance of 9.99 shows the dialog, while 10.00 opens the
                // withdraw screen with max_gold set to 10.0.
                if (amount < 10.00){
                    DialogHelp.getMessageDialog(getActivity(), "主人梦想金要十元起提哦\n请继续加油吧！").show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("max_gold", amount);
                    gotoActivityForResult(ExtractMoneyActivity.class, bundle, 200);
                }
            }
        });

        loading();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so request code 200 is not compared; any other result leaves
        // the screen unchanged.
        if (resultCode == ExtractMoneyActivity.RESULT_APPLIED){
            tv_extraction.setTextColor(getResources().getColor(R.color.main_purple));
            tv_extraction.setText(R.string.pay_state);
            loading();
        }
    }


    /**
     * Next page to request. It starts at 1 and advances only when a reply contains rows.
     */
    int mPageIndex = 1;
    private BillAdapter mAdapter;
    /**
     * Null until the first refresh reply creates it; the adapter is built over this same list.
     */
    private List<MoneybagEntity> mModels;

    @Override
    protected void pullDownToRefresh() {
        // The balance and the first bill page are requested at the same time, and each reply
        // updates only its own views.
        UserApi.getMoneybag(queryMoneyHandler);
        queryData(true);
    }

    @Override
    protected void pullUpToRefresh() {
        queryData(false);
    }

    private AsyncHttpResponseHandler queryMoneyHandler = new YxtkAsyncHttpResponseHandler<MoneybagEntity>(MoneybagEntity.class) {

        @Override
        public void onSuccess(MoneybagEntity entity) {

            try {
                amount = entity.getCyj();
                shijian = entity.getDays();

                // The pattern always prints two decimals and at least one integer digit: 12.5
                // becomes "12.50" and 0 becomes "0.00".
                DecimalFormat df = new DecimalFormat("######0.00");
                money.setText("￥" + df.format(amount));
                // Only status "0" shows the withdraw text; any other status, including null, shows
                // the pay state.
                if ("0".equals(entity.getStatus())) {
                    tv_extraction.setTextColor(getResources().getColor(R.color.add_follow));
                    tv_extraction.setText(R.string.extractmoney);
                } else {
                    tv_extraction.setTextColor(getResources().getColor(R.color.main_purple));
                    tv_extraction.setText(R.string.pay_state);
                }
            } catch (Exception e) {
                // Any exception while reading the entity or updating views is printed and dropped,
                // so views already set keep their values.
                e.printStackTrace();
            }
        }
    };

    private void queryData(final boolean doRefresh) {
        // Pages hold 20 rows, and a refresh always asks for page 1. For example, after two
        // non-empty loads mPageIndex is 3, so a pull-up asks for page 3 while a pull-down asks for
        // page 1.
        UserApi.queryMoneybagList(doRefresh ? 1 : mPageIndex, 20, new YxtkAsyncHttpResponseHandler<MoneybagList>(MoneybagList.class) {
            @Override
            public void onSuccess(MoneybagList data) {
                // A refresh resets the counter and starts a new list before the rows are added.
                if (doRefresh) {
                    mPageIndex = 1;
                    mModels = new ArrayList<MoneybagEntity>();
                }
                // A null or empty page leaves mPageIndex unchanged, so the next pull-up asks for
                // the same page again.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    mModels.addAll(data.getRows());

                    if (doRefresh || mAdapter == null) {
                        // A refresh, or the first non-empty page, builds a new adapter over the
                        // list; otherwise loading more only notifies, because rows were appended to
                        // the list that adapter was built with.
                        mAdapter = new BillAdapter(getActivity(), 0, mModels);
                        ltvBillItems.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // A non-empty page 1 moves the index to 2, ready for the next pull-up.
                    mPageIndex++;
                }
                // The indicator is stopped in the success, message and failure callbacks alike, so
                // every reply ends the refresh.
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                // The shared handler processes the message first, then the refresh indicator
                // stops.
                super.onMessage(errorCode, errorMessage);
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }
}
