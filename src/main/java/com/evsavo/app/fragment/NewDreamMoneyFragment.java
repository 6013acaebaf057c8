/*
 * Shows a wallet screen: a header with back and withdraw buttons and the withdrawable balance,
 * above a paged list of bill entries. loadData fetches both the balance and page 1 of the bills,
 * and loadDataMore fetches the next page using the base class's mPageNo. The balance is kept in
 * mMaxMoney and handed to the withdraw screen. The bill list is rebound or refreshed in onFinish
 * after each request.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.BillAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.MoneybagEntity;
import com.evsavo.app.bean.MoneybagList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewDreamMoneyFragment extends BaseListLoadMoreFragment {

	ImageView backButton;
	TextView txtMoney;
	ImageView extractButton;

	private BillAdapter mAdapter;
	private List<MoneybagEntity> mModels;
	/**
	 * Stays 0.0 until the balance request succeeds, so a tap on withdraw before then passes zero.
	 */
	private double mMaxMoney = 0.0;//已结算金额

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Hides the activity's title bar; the header added below supplies the back button instead.
		getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
		initHeader();
		autoRefresh();
	}

	private void initHeader() {
		View header = View.inflate(mContext, R.layout.view_new_dream_money_header2, null);
		this.backButton = (ImageView) header.findViewById(R.id.back_button);
		this.txtMoney = (TextView) header.findViewById(R.id.txt_money);
		this.extractButton = (ImageView) header.findViewById(R.id.extract_button);

		// The header is added before setAdapter is called below, which is the order older ListView
		// versions require.
		this.mListView.addHeaderView(header);

		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(getActivity());
			}
		});
		//发起提现
		this.extractButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that EventUtils reports as fast double clicks for this view id are ignored.
				if (!EventUtils.isFastDoubleClick(v.getId()))
					UIHelper2.showExtractMoney(mContext,mMaxMoney);
			}
		});
		mModels = new ArrayList<>();
		mAdapter = new BillAdapter(mContext, 0, mModels);
		this.mListView.setAdapter(mAdapter);

	}

	@Override
	public void loadData() {
		loadDreamMoney();
		loadDreamMoneyList(true);
	}

	@Override
	public void loadDataMore() {
		loadDreamMoneyList(false);
	}

	private void loadDreamMoney() {

		UserApi.getMoneybag(new YxtkAsyncHttpResponseHandler<MoneybagEntity>(
				MoneybagEntity.class) {
			@Override
			public void onSuccess(MoneybagEntity data) {
				//已结算金额=cyj-freezemoney
				mMaxMoney = data.getCyj() - data.getFreezemoney();
				// The pattern keeps two decimals and at least one integer digit, so 12.5 shows as
				// 12.50 and 0.456 as 0.46.
				DecimalFormat df = new DecimalFormat("######0.00");
				txtMoney.setText(df.format(mMaxMoney));//可提现金额
			}
		});
	}

	private void loadDreamMoneyList(final boolean doRefresh) {
		// The counter and list are reset before sending, so the request below asks for page 1 on
		// refresh and the old rows are dropped at once.
		if (doRefresh) {
			mPageNo = 1;
			mModels = new ArrayList<MoneybagEntity>();
		}
		UserApi.queryMoneybagList(mPageNo, 20,
				new YxtkAsyncHttpResponseHandler<MoneybagList>(MoneybagList.class) {
					@Override
					public void onSuccess(MoneybagList data) {

						if (data.getRows() != null && data.getRows().size() > 0) {
							mPageNo++;
							mModels.addAll(data.getRows());
							if (data.getCount().intValue() == mModels.size()) {
								mLoadMoreListViewContainer.loadMoreFinish(false, false);
							} else {
								mLoadMoreListViewContainer.loadMoreFinish(false, true);
							}
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
										  Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
						if (!doRefresh) {
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}

					@Override
					public void onMessage(int errorCode, String errorMessage) {
						super.onMessage(errorCode, errorMessage);
						if (!doRefresh) {
							mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
						}
					}

					@Override
					public void onFinish() {
						// Runs after success and failure alike, so a refresh that fails or returns
						// no rows binds an empty list.
						if (doRefresh) {
							mAdapter = new BillAdapter(mContext, 0, mModels);
							mListView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

}
