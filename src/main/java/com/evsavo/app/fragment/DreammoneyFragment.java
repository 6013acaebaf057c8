/*
 * Shows the user's balance and lets them start a withdrawal. onCreateView inflates the layout,
 * binds the views through ButterKnife, wires the withdraw button in initView, then calls initData
 * to fetch the money bag. mOKHandler stores and displays the returned amount and enables or
 * disables the button according to the returned status. The click handler reads that stored
 * amount, and onActivityResult disables the button again once ExtractMoneyActivity reports an
 * applied withdrawal.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.bean.MoneybagEntity;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.ui.ExtractMoneyActivity;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.TLog;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

/*
 * @description 梦想币界面的fragment
 */
public class DreammoneyFragment extends BaseFragment {

	/** 梦想币数目 */
	@InjectView(R.id.tv_money)
	TextView money;
	/** 提取梦想币按钮 */
	@InjectView(R.id.rl_extract)
	RelativeLayout extract;
	/** 申请按钮的图标 */
	@InjectView(R.id.iv_extraction)
	ImageView iv_extraction;
	/**  申请按钮的字符和颜色*/
	@InjectView(R.id.tv_extraction)
	TextView tv_extraction;
	/**
	 * Assigned only in onActivityResult, by looking up the fragment with id fragment_bill; until
	 * then it is null.
	 */
	BillFragment billFragment;
	/**
	 * Balance from the last successful money-bag response; it stays 0 until one arrives, so clicks
	 * before that are refused.
	 */
	private double amount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_dreammoney, container,
				false);
		// Views must be bound before initView runs, because initView sets a listener on extract.
		ButterKnife.inject(this, root);

		initView(root);
		initData();
		return root;
	}

	@Override
	public void initView(View view) {
		TLog.log("=====================billFragment2:"+billFragment);
		extract.setOnClickListener(new MyOnClickListener() {

			@Override
			public void onMyClick(View v) {
				// A balance below 1, for example 0.5, is refused; otherwise the balance is passed
				// as max_gold with request code 200.
				if(amount < 1){
					AppContext.showToast("无法提取");
				}else{
					TLog.log("amount================" + amount);
					Intent intent = new Intent();
					intent.setClass(getActivity(), ExtractMoneyActivity.class);
					intent.putExtra("max_gold", amount);
					startActivityForResult(intent, 200);
				}
			}
		});

	}

	@Override
	public void initData() {
		UserApi.getMoneybag(mOKHandler);
	}

	private AsyncHttpResponseHandler mOKHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				NetEntity<MoneybagEntity> moneybagentity = JsonUtils
						.parserJsonToBean(responseBody, MoneybagEntity.class);
				if (moneybagentity.OK()) {
					// The amount is stored before the views are updated, so the click handler
					// always sees the latest balance.
					amount = moneybagentity.getData().getCyj();
					money.setText("￥" + moneybagentity.getData().getCyj());
					// Status "0" makes the button clickable and shows the extract label; any other
					// status, including null, disables the button and shows the pay-state label.
					if ("0".equals(moneybagentity.getData().getStatus())) {

						extract.setClickable(true);
						tv_extraction.setTextColor(getActivity().getResources()
								.getColor(R.color.add_follow));
						tv_extraction.setText(R.string.extractmoney);
						
					} else {
						extract.setClickable(false);
						
						tv_extraction.setTextColor(getActivity().getResources()
								.getColor(R.color.main_purple));
						tv_extraction.setText(R.string.pay_state);

					}
				} else {

					// Error codes 506 and 507 each get their own message; any other code falls
					// back to the generic error text.
					if (moneybagentity.getErrorCode() == 506) {
						Toast.makeText(getActivity(),
								R.string.balance_insufficient, Toast.LENGTH_LONG).show();
					} else if (moneybagentity.getErrorCode() == 507) {
						Toast.makeText(getActivity(), R.string.user_frozen, Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Parse errors and view errors are routed to onFailure, so they show the same
				// network-error toast as a failed request.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			error.printStackTrace();
			AppContext.showToast(R.string.tip_login_error_for_network); 

		}

	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_APPLIED changes the UI, putting the button into the same disabled, pay-state
		// look as the non-zero status branch in mOKHandler.
		if (resultCode == ExtractMoneyActivity.RESULT_APPLIED) {
			extract.setClickable(false);

			tv_extraction.setTextColor(getActivity().getResources().getColor(
					R.color.main_purple));
			tv_extraction.setText(R.string.pay_state);
			billFragment = (BillFragment)getFragmentManager().findFragmentById(R.id.fragment_bill);
			TLog.log("===================:"+billFragment);
		}
		
	}

}
