/*
 * Settings screen for the "me" section: a sound toggle, links to password, profile, about, FAQ,
 * feedback and store rating, cache clearing, and logout. onViewCreated sets the toggle from
 * VoiceHelper and shows or hides the account rows from the login state. It then routes all clicks
 * to onClick, which switches on the view id. Logout runs behind a confirm dialog and signals the
 * rest of the app through EventBus events.
 */
package com.evsavo.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.events.LogoutClearAudioEvent;
import com.evsavo.app.events.LogoutSystemEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.VoiceHelper;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * Acts as the single click and checked-change listener for its own views, so every new button
 * needs both a listener registration and a case in onClick.
 */
public class MeSettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static String VOICE_SETTING = "voice_setting";
    public static String ROBOT_VOICE = "robot_voice";


    @InjectView(R.id.change_password_button)
    View changePasswordButton;
    @InjectView(R.id.personal_info_button)
    View personalInfoButton;
    @InjectView(R.id.silent_button)
    ToggleButton silentButton;
    @InjectView(R.id.information_button)
    View informationButton;
    @InjectView(R.id.question_button)
    View questionButton;
    @InjectView(R.id.feedback_button)
    View feedbackButton;
    @InjectView(R.id.score_button)
    View scoreButton;
    @InjectView(R.id.clear_cache_button)
    View clearCacheButton;
    @InjectView(R.id.logout_button)
    TextView logoutButton;
    @InjectView(R.id.ll_not_logged_in)
    View ll_not_logged_in;
    @InjectView(R.id.ll_logout)
    View ll_logout;

    private SharedPreferences sharedPreferences;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A checked toggle means sound on, the inverse of VoiceHelper's silent flag, matching
        // onCheckedChanged. The listener is attached only later, so this initial setChecked does
        // not write the setting back.
        if (!VoiceHelper.getSlient()) {
            silentButton.setChecked(true);
        }

        // Both account sections share one visibility rule: hidden when no user is logged in, shown
        // otherwise.
        if (!AppContext.getInstance().isLogin()) {
            ll_not_logged_in.setVisibility(View.GONE);
            ll_logout.setVisibility(View.GONE);
        } else {
            ll_not_logged_in.setVisibility(View.VISIBLE);
            ll_logout.setVisibility(View.VISIBLE);
        }

        changePasswordButton.setOnClickListener(this);
        personalInfoButton.setOnClickListener(this);
        informationButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        silentButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores a second tap on the same view that arrives too soon after the first, so a screen
        // or dialog is not opened twice.
        if (EventUtils.isFastDoubleClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.change_password_button:
                UIHelper.showChangePwdFragment(getActivity());
                break;

            case R.id.personal_info_button:
                UIHelper.showPersonalInfo(mContext);
                break;

            case R.id.information_button:
                // The about and FAQ pages open in the app's web view with a fixed title; the two
                // boolean flags are passed the same way for both.
                UIHelper2.showWebViewExt(mContext, "http://www.app.example/about.html", "关于智能小益", false, false);
                break;

            case R.id.question_button:
                UIHelper2.showWebViewExt(mContext, "http://www.app.example/faq.html", "常见问题", false, false);
                break;

            case R.id.feedback_button:
                UIHelper.showTuCao(getActivity());
                break;

            case R.id.score_button:
                try {
                    // Asks the device's app store for this app's own package. When nothing can
                    // handle the market URI, startActivity throws and the catch shows a toast
                    // instead.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationInfo().packageName);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // Needed because the activity is started outside the usual task stack.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //start app market activity form application
                    startActivity(it);
                } catch (Exception e) {
                    //没有应用市场
                    ToastUtil.showCustomToast("亲，小益没有找到您对应的应用市场");
                }
                break;

            case R.id.clear_cache_button:
                // Clears the cache synchronously and then confirms with a short toast.
                AppContext.getInstance().clearAppCache();
                AppContext.showToastShort("清除缓存成功");
                break;

            case R.id.logout_button:
                // Nothing happens until the user confirms. On confirm, audio is told to clear
                // before the session ends, the host activity is finished, and a system-wide logout
                // event is posted last so listeners react after the session is gone.
                DialogHelp.getConfirmDialog(getActivity(), "确定退出吗?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new LogoutClearAudioEvent());
                                mAppContext.Logout();
                                //退出系统主页
                                AppManager.getAppManager().finishActivity(getActivity());
                                EventBus.getDefault().post(new LogoutSystemEvent());
                            }
                        }).show();

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Toggle checked (b true) turns silent off; unchecked turns it on.
        VoiceHelper.setSilent(!b);
    }
}
