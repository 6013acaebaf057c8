/*
 * Shows a red-envelope screen that either offers to open the envelope or reports it as taken, then
 * leads to RobRedActivity's result screen. onCreate reads the envelope id, state, sender photo and
 * nickname, and envelope kinds from the intent. registerControls then picks which buttons and
 * texts are visible for that state. Tapping the rob button calls RobRedApi for the plain or RMB
 * variant. Success forwards the extras to RobRedResultActivity, while error code 560 moves mType
 * to the matching LASTER state and redraws. The statistics button goes straight to the result
 * screen and chooses the form type from mType.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.bean.RobRedResultModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

public class RobRedActivity extends BaseActivity {
    /**
     * The four states come in pairs. The NOW values show the rob button and the LASTER values show
     * the statistics button. The RMB pair takes the openRmbRed path and loads the sender's photo
     * and nickname.
     */
    public final static int ROB_NOW = 0x100;
    public final static int ROB_LASTER = 0x110;
    public final static int ROB_RMB_NOW = 0x120;
    public final static int ROB_RMB_LASTER = 0x130;
    /**
     * Compared against mRedType; any value other than SINGLE is sent on as
     * RobRedResultActivity.GROUP.
     */
    public static int SINGLE = 0x300;
    public static int GROUP = 0x400;
    @InjectView(R.id.view_statistics_button)
    TextView viewStatistiscButton;
    @InjectView(R.id.rob_red_button)
    ImageView robRedButton;
    @InjectView(R.id.send_user_head)
    ImageView sendUserHead;
    @InjectView(R.id.send_user_nike)
    TextView sendUserNike;
    @InjectView(R.id.send_desc)
    TextView sendDesc;
    @InjectView(R.id.rob_result_desc)
    TextView robResultDesc;
    private String mRedId = "";
    private int mType = ROB_NOW;
    private int mRedType = GROUP;
    private String mPhoto = "";
    private String mNikename = "";
    /**
     * Read from EXTRAS_FROM_REDBAGTYPE, with -1 when the extra is absent, and only passed on to
     * the result screen, which uses it to pick its title.
     */
    private int mRedBagType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentStatusUtils.resetStatusBar(this);
        mRedId = getIntent().getStringExtra("RedId");
        // Type defaults to ROB_NOW and EXTRAS_RED_TYPE defaults to GROUP when the caller leaves
        // them out.
        mType = getIntent().getIntExtra("Type", ROB_NOW);
        mPhoto = getIntent().getStringExtra("EXTRAS_FROM_PHOTO");
        mNikename = getIntent().getStringExtra("EXTRAS_FROM_NIKENAME");
        mRedType = getIntent().getIntExtra("EXTRAS_RED_TYPE", GROUP);
        mRedBagType = getIntent().getIntExtra("EXTRAS_FROM_REDBAGTYPE", -1);
        // Only the RMB states load the sender's header image and nickname; in the other states
        // those views keep their layout content.
        if (mType == ROB_RMB_NOW || mType == ROB_RMB_LASTER) {
            GlideUtils.loadImageThumbnail(this, mPhoto, sendUserHead);
            sendUserNike.setText(mNikename);
        }
        registerControls();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rob_red_activity;
    }

    private void registerControls() {
        // A type outside the four constants matches no case and leaves every view as the layout
        // defines it.
        switch (mType) {
            case ROB_NOW:
            case ROB_RMB_NOW:
                viewStatistiscButton.setVisibility(View.INVISIBLE);
                robRedButton.setVisibility(View.VISIBLE);
                sendDesc.setVisibility(View.VISIBLE);
                robResultDesc.setText("恭喜发财，大吉大利");
                break;
            case ROB_LASTER:
            case ROB_RMB_LASTER:
                viewStatistiscButton.setVisibility(View.VISIBLE);
                robRedButton.setVisibility(View.INVISIBLE);
                sendDesc.setVisibility(View.GONE);
                robResultDesc.setText("手慢了，红包抢完了");
                break;
        }
    }

    @OnClick(R.id.rob_red_button)
    public void robRedButtonClick(View v) {
        // Only the two NOW states do anything. In the LASTER states the button is invisible, and
        // any other mType makes the tap a no-op.
        if (mType == ROB_NOW) {
            RobRedApi.openRed(mRedId, new YxtkAsyncHttpResponseHandler<RobRedResultModel>(RobRedResultModel.class) {
                @Override
                public void onSuccess(RobRedResultModel data) {
                    // This bundle has no EXTRAS_FORM_TYPE or EXTRAS_RED_TYPE, so the result screen
                    // falls back to YX_RED and GROUP.
                    Bundle bundle = new Bundle();
                    bundle.putString("RedId", mRedId);
                    bundle.putString("RedPhoto", mPhoto);
                    bundle.putString("RedNikename", mNikename);
                    bundle.putInt("EXTRAS_FROM_REDBAGTYPE", mRedBagType);
                    Intent intent = new Intent(RobRedActivity.this, RobRedResultActivity.class);
                    intent.putExtras(bundle);
                    RobRedActivity.this.startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onMessage(int ecode, String emsg) {
                    // With code 560 the screen switches to ROB_LASTER in place, hiding the rob
                    // button and showing the statistics button, instead of passing the code to the
                    // base handler.
                    if (ecode == 560) {
                        mType = ROB_LASTER;
                        registerControls();
                    } else {
                        super.onMessage(ecode, emsg);
                    }
                }
            });
        } else if (mType == ROB_RMB_NOW) {
            RobRedApi.openRmbRed(mRedId, new YxtkAsyncHttpResponseHandler<RobRedResultModel>(RobRedResultModel.class) {
                @Override
                public void onSuccess(RobRedResultModel data) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRAS_FORM_TYPE", RobRedResultActivity.RMB_RED);
                    bundle.putString("RedId", mRedId);
                    // mRedType is mapped by comparison rather than copied: 0x300 becomes the
                    // result screen's SINGLE and anything else becomes GROUP.
                    bundle.putInt("EXTRAS_RED_TYPE", mRedType == SINGLE ? RobRedResultActivity.SINGLE : RobRedResultActivity.GROUP);
                    bundle.putString("RedPhoto", mPhoto);
                    bundle.putString("RedNikename", mNikename);
                    bundle.putInt("EXTRAS_FROM_REDBAGTYPE", mRedBagType);
                    Intent intent = new Intent(RobRedActivity.this, RobRedResultActivity.class);
                    intent.putExtras(bundle);
                    RobRedActivity.this.startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onMessage(int ecode, String emsg) {
                    if (ecode == 560) {
                        mType = ROB_RMB_LASTER;
                        registerControls();
                    } else {
                        super.onMessage(ecode, emsg);
                    }
                }
            });

        }
    }

    @OnClick(R.id.view_statistics_button)
    public void viewStatistiscButtonClick(View V) {
        Bundle bundle = new Bundle();
        // Form type follows the envelope kind. Either RMB state gives RMB_RED, so the result
        // screen queries the RMB result, and every other state gives YX_RED.
        if (mType == ROB_RMB_LASTER || mType == ROB_RMB_NOW) {
            bundle.putInt("EXTRAS_FORM_TYPE", RobRedResultActivity.RMB_RED);
        } else {
            bundle.putInt("EXTRAS_FORM_TYPE", RobRedResultActivity.YX_RED);
        }
        bundle.putString("RedId", mRedId);
        bundle.putInt("EXTRAS_RED_TYPE", mRedType == SINGLE ? RobRedResultActivity.SINGLE : RobRedResultActivity.GROUP);
        bundle.putString("RedPhoto", mPhoto);
        bundle.putString("RedNikename", mNikename);
        bundle.putInt("EXTRAS_FROM_REDBAGTYPE", mRedBagType);
        Intent intent = new Intent(RobRedActivity.this, RobRedResultActivity.class);
        intent.putExtras(bundle);
        RobRedActivity.this.startActivity(intent);
        AppManager.getAppManager().finishActivity();
    }

    @OnClick(R.id.close_button)
    public void closeButtonClick(View v) {
        AppManager.getAppManager().finishActivity();
    }
}
