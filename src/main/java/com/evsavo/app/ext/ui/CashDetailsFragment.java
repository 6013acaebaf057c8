/*
 * Shows the wallet balance above a paged list of bill rows, with buttons to set a payment
 * password, recharge, withdraw or open orders. When the view is created it registers on the
 * EventBus, adds a header holding the balance and buttons, and starts a refresh. loadData and
 * loadDataMore both go through queryMoneyBag, which either restarts at page 1 or fetches
 * mPageIndex. mPageIndex and mDatas are shared by refresh and load-more. A RefreshbillEvent
 * triggers another refresh, and the fragment unregisters when its view is destroyed.
 */
package com.evsavo.app.ext.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.CashDetailsAdapter;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.CashDetailsModel;
import com.evsavo.app.bean.MoneybagItemModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.RefreshbillEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.ui.ExtractWalletActivity;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CashDetailsFragment extends BaseListLoadMoreFragment implements View.OnClickListener {

    /**
     * Next page to request on load-more; a refresh resets it to 1 and each page that returns rows
     * bumps it. Example: a refresh loads page 1 and leaves it at 2, so the next load-more asks for
     * page 2.
     */
    private int mPageIndex = 1;
    private CashDetailsAdapter mAdapter;
    /**
     * Backing list for the adapter; a refresh replaces it with a new list and a new adapter, so
     * other code must not keep the old instance.
     */
    private List<MoneybagItemModel> mDatas;
    private TextView pwdButton;//设置支付密码
    private TextView rechargeButton;//充值
    private TextView withdrawalsButton;//提现
    private TextView orderButton;//订单
    private TextView txtMoney;//金额
    /**
     * Payment password dialog, kept in a field so the listeners inside it can dismiss it.
     */
    private AlertDialog mDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        initHeader();
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * The header is added before any adapter is set, which older Android list views require, and
     * every button routes to onClick below.
     */
    private void initHeader() {
        View header = View.inflate(mContext, R.layout.new_cash_details_fragment, null);
        txtMoney = (TextView) header.findViewById(R.id.txt_money);
        pwdButton = (TextView) header.findViewById(R.id.pwd_button);
        rechargeButton = (TextView) header.findViewById(R.id.recharge_button);
        withdrawalsButton = (TextView) header.findViewById(R.id.withdrawals_button);
        orderButton = (TextView) header.findViewById(R.id.order_button);
        mListView.addHeaderView(header);

        pwdButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        withdrawalsButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        mListView.setDivider(getResources().getDrawable(R.color.grey_d4d3d3));
        mListView.setDividerHeight((int) getResources().getDimension(R.dimen.size_0_5));

        mDatas = new ArrayList<MoneybagItemModel>();
        mAdapter = new CashDetailsAdapter(mContext, 0, mDatas);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        queryMoneyBag(true);
    }

    @Override
    public void loadDataMore() {
        queryMoneyBag(false);
    }

    /**
     * Requests 20 rows per page. A refresh asks for page 1 and, on success, starts a fresh list
     * and updates the balance; load-more asks for mPageIndex and appends.
     */
    private void queryMoneyBag(final boolean doRefresh) {
        UserApi.queryMoneyBag(doRefresh ? 1 : mPageIndex, 20, new YxtkAsyncHttpResponseHandler<CashDetailsModel>(CashDetailsModel.class) {
            @Override
            public void onSuccess(com.evsavo.app.bean.CashDetailsModel data) {
                if (doRefresh) {
                    mPageIndex = 1;
                    // A new list rather than clear(), which is why a new adapter is set below on
                    // refresh.
                    mDatas = new ArrayList<MoneybagItemModel>();
                }
                if (data != null) {
                    if (doRefresh) {
                        // The shown balance is total minus locked amount: total 1500 and lock 500
                        // give 1000, which getRealMoney then formats.
                        txtMoney.setText(BizCommonUtils.getRealMoney(data.getTotalamount() - data.getLockamount()));
                    }
                    if (data.getRows() != null && data.getRows().size() > 0) {
                        mDatas.addAll(data.getRows());
                        if (doRefresh) {
                            mAdapter = new CashDetailsAdapter(getActivity(), 0, mDatas);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Advances only when rows arrive, so an empty page leaves the index where
                        // it was.
                        mPageIndex++;
                    }
                    // Stops load-more once the list holds at least the server's count or the page
                    // came back empty. With a count of 45 at 20 per page, the third page brings 5
                    // rows, the size reaches 45 and loading ends.
                    if (mDatas.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                super.onFailure(statusCode, headers, responseBytes, error);
                // Only load-more failures are shown in the list footer; a failed refresh leaves
                // the current rows in place.
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }

            @Override
            public void onMessage(int code, String message) {
                super.onMessage(code, message);
                if (!doRefresh) {
                    mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_button:
                // The stored flag, with false as the fallback, picks between the first-time setup
                // dialog and the password manager screen.
                boolean flag = AppContext.get("user.paypwdstatus", false);
                if (!flag) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.set_password_dialog, null);
                    final GridPasswordView inputPassword = (GridPasswordView) view.findViewById(R.id.input_password);
                    TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
                    TextView okButton = (TextView) view.findViewById(R.id.ok_button);
                    cancelButton.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    okButton.findViewById(R.id.ok_button).setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            String pwd = inputPassword.getPassWord();
                            // Accepts six or more characters; empty or shorter input only shows a
                            // toast and keeps the dialog open.
                            if (!StringUtils.isEmpty(pwd) && pwd.length() >= 6) {
                                // The password is hashed with Md5, URL-encoded into a password=
                                // field, then AES-encrypted with the app key before it is sent.
                                String code = AesUtils.Md5(pwd);
                                String base = AesUtils.aesEncode(AppContext.getAesKey(), "password=" + Uri.encode(code));
                                UserApi.setPayPassword(base, new YxtkAsyncHttpResponseHandler<com.evsavo.app.bean.Result>(com.evsavo.app.bean.Result.class) {
                                    @Override
                                    public void onSuccess(com.evsavo.app.bean.Result data) {
                                        ToastUtil.showCustomToast("设置成功");
                                        // Storing the flag makes the next tap on this button open
                                        // the manager instead of this dialog.
                                        AppContext.set("user.paypwdstatus", true);
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                ToastUtil.showCustomToast("请完整输入支付密码");
                            }
                        }
                    });
                    builder.setView(view);
                    mDialog = builder.show();
                } else {
                    UIHelper.showPaypwdManager(getActivity());
                }
                break;
            case R.id.recharge_button://点击充值
                // The checksum covers the path plus deviceid and token, and the LinkedHashMap
                // keeps them in that insertion order for getCheckSum.
                final String token = AppContext.getInstance().getProperty("KEY_USER_TOKEN");
                final String deviceid = AppContext.getInstance().getProperty("KEY_DEVICE_ID");
                LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
                param.put("deviceid", deviceid);
                param.put("token", token);
                String sign_params_calulate = BizCommonUtils.getCheckSum("/f/user/moneybag/initmoneybag", param);

                // The same values go into the query string as token, deviceid and checksum, with
                // no further encoding, and the URL opens in a web view.
                String queryUrl = MessageFormat.format("https://{0}/f/user/moneybag/initmoneybag?", ApiHttpsClient.DEFUALT_HOST);
                String params = MessageFormat.format("token={0}&deviceid={1}&checksum={2}", token, deviceid, sign_params_calulate);
                queryUrl += params;
                UIHelper2.showWebViewExt(getActivity(), queryUrl);
                break;
            case R.id.withdrawals_button://点击提现
                Intent intent = new Intent();
                intent.setClass(getActivity(), ExtractWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.order_button://点击订单
                UIHelper.showMyOrderFragment(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Called on the main thread when a RefreshbillEvent arrives, and restarts the list through
     * autoRefresh, the same call made on view creation.
     */
    public void onEventMainThread(RefreshbillEvent event) {
        autoRefresh();
    }
}
