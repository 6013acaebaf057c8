/*
 * Shows the outcome of a red envelope: the current user's amount and a list of everyone's rows.
 * onCreate reads the form type, red type, envelope id, sender photo, nickname and bag type from
 * the intent and sets the title and tip. queryRobResult then asks RobRedApi for the plain or RMB
 * result. Both responses go to data2View, which fills the amount from the logged-in user's row and
 * sets a RobRedRankAdatper on the list.
 */
package com.evsavo.app.ext.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.RobRedRankAdatper;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.bean.RobRedRankItemModel;
import com.evsavo.app.bean.RobRedResultModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;

public class RobRedResultActivity extends BaseActivity {
    /**
     * Codes read from the intent extras; RobRedActivity sends these values under EXTRAS_FORM_TYPE
     * and EXTRAS_RED_TYPE.
     */
    public static int YX_RED = 0x100;
    public static int RMB_RED = 0x200;
    public static int SINGLE = 0x300;
    public static int GROUP = 0x400;
    @InjectView(R.id.ltv_rob_rows)
    ListView ltvRobRows;
    @InjectView(R.id.txt_rob_money)
    TextView txtRobMoney;
    @InjectView(R.id.rob_money_tip)
    TextView robMoneyTip;
    @InjectView(R.id.img_header)
    ImageView imgHeader;
    @InjectView(R.id.txt_nikename)
    TextView txtNikename;
    @InjectView(R.id.group_flag)
    ImageView groupFlag;
    @InjectView(R.id.title)
    TextView title;
    private String mRedId = "";
    private RobRedRankAdatper mRobRedRankAdatper;
    private int mFormType = YX_RED;
    private int mRedType = GROUP;
    private String mPhoto = "";
    private String mNikename = "";
    private int mRedBagType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusUtils.setStatusBar(this, Color.parseColor("#c53e2e"));
        mFormType = getIntent().getIntExtra("EXTRAS_FORM_TYPE", YX_RED);
        mRedType = getIntent().getIntExtra("EXTRAS_RED_TYPE", GROUP);
        mRedId = getIntent().getStringExtra("RedId");
        mPhoto = getIntent().getStringExtra("RedPhoto");
        mNikename = getIntent().getStringExtra("RedNikename");
        mRedBagType = getIntent().getIntExtra("EXTRAS_FROM_REDBAGTYPE", -1);
        // The sender's photo and nickname are shown only for RMB_RED. Otherwise the header keeps
        // its layout content unless data2View later sets the fallback image.
        if (mFormType == RMB_RED) {
            GlideUtils.loadImageThumbnail(this, mPhoto, imgHeader);
            txtNikename.setText(mNikename);
        }
        //是否梦想金红包
        if(mRedBagType != -1 && mRedBagType == 0){
            title.setText("梦想金红包");
            robMoneyTip.setText("已经存入梦想金");
        }else{
            title.setText("现金红包");
            robMoneyTip.setText("已经存入现金");
        }
        if (mRedType == SINGLE) {
            groupFlag.setVisibility(View.GONE);
        }
        queryRobResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rob_red_result_activity;
    }

    private void queryRobResult() {
        // Any form type other than YX_RED, including unknown values, goes to queryRmbRedResult.
        if (mFormType == YX_RED) {
            RobRedApi.queryRobRedResult(mRedId, new YxtkAsyncHttpResponseHandler<RobRedResultModel>(RobRedResultModel.class) {
                @Override
                public void onSuccess(RobRedResultModel data) {
                    data2View(data);
                }
            });
        } else {
            RobRedApi.queryRmbRedResult(mRedId, new YxtkAsyncHttpResponseHandler<RobRedResultModel>(RobRedResultModel.class) {
                @Override
                public void onSuccess(RobRedResultModel data) {
                    data2View(data);
                }
            });
        }
    }

    private void data2View(RobRedResultModel data) {
        // Null or empty rows leave the amount, tip and list untouched.
        if (data.getRows() != null && data.getRows().size() > 0) {
            for (RobRedRankItemModel model : data.getRows()) {
                // Rows of other users are skipped, and only the first row matching the logged-in
                // uid sets the amount. If no row matches, the amount views keep their layout
                // visibility.
                if (model.getUserid() != AppContext.getInstance().getLoginUser().getUid()) {
                    continue;
                }
                txtRobMoney.setText(formatYuan(model.getRedbagmoery()) + "元");
                // With no sender photo passed in, the header falls back to ic_robot once the
                // user's own row is found.
                if (StringUtils.isEmpty(mPhoto)) {
                    imgHeader.setImageResource(R.drawable.ic_robot);
                }
                txtRobMoney.setVisibility(View.VISIBLE);
                robMoneyTip.setVisibility(View.VISIBLE);
                break;
            }
            mRobRedRankAdatper = new RobRedRankAdatper(this, 0, data.getRows());
            // mShowWinner is set only when the number of returned rows equals redbagcount, for
            // example 5 rows for a count of 5.
            if (data.getRedbagcount() == data.getRows().size()) {
                mRobRedRankAdatper.mShowWinner = true;
            }
            ltvRobRows.setAdapter(mRobRedRankAdatper);
        }
    }

    /**
     * Treats the value as hundredths and keeps two decimals with at least one integer digit, so
     * 1234 gives 12.34 and 5 gives 0.05.
     */
    private String formatYuan(long args) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(args * 0.01);
    }

    @OnClick(R.id.return_button)
    public void returnButtonClick(View v) {
        AppManager.getAppManager().finishActivity();
    }
}
