/*
 * Lets the user report an item by picking one reason from six check boxes and adding free text.
 * onViewCreated reads the item id, a type number and a user name from the fragment arguments, and
 * attaches one shared listener to every box; that listener unchecks the other five whenever one is
 * checked. The report button maps the checked box to a numeric reason code, sends it with the text
 * through WorksApi, and closes the hosting activity on success.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

public class ReportFragment extends BaseFragment {

    String userName;
    /**
     * articleId and type go out with every report; type is sent as its decimal string, and is 0
     * when the argument is absent.
     */
    String articleId;

    int type;
    /**
     * Holds the reason code of the last press of the report button; each press overwrites it
     * before sending or returns without sending.
     */
    String typeid = "";

    @InjectView(R.id.txt_username)
    TextView txtUserName;
    @InjectView(R.id.chk_marketing)
    CheckBox chkMarketing;
    @InjectView(R.id.chk_obscene)
    CheckBox chkObscene;
    @InjectView(R.id.chk_harmful)
    CheckBox chkHarmful;
    @InjectView(R.id.chk_false)
    CheckBox chkFalse;
    @InjectView(R.id.chk_illegal)
    CheckBox chkIllegal;
    @InjectView(R.id.chk_personal_attack)
    CheckBox chkPersonalAttack;
    @InjectView(R.id.ed_details)
    EditText details;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing key gives a null string
        // here.
        userName = getArguments().getString("userName");
        articleId = getArguments().getString("articleId");
        type = getArguments().getInt("type", 0);

        // The listener field is initialised when the instance is built, so it is already set when
        // these calls run.
        chkPersonalAttack.setOnCheckedChangeListener(chkonclick);
        chkIllegal.setOnCheckedChangeListener(chkonclick);
        chkFalse.setOnCheckedChangeListener(chkonclick);
        chkHarmful.setOnCheckedChangeListener(chkonclick);
        chkObscene.setOnCheckedChangeListener(chkonclick);
        chkMarketing.setOnCheckedChangeListener(chkonclick);

    }

    // 单选：勾选一项时取消其它各项
    private CheckBox.OnCheckedChangeListener chkonclick = new CheckBox.OnCheckedChangeListener() {

        // Only a check (b true) does work. The boxes it clears fire this same listener with b
        // false, which falls through without action, so clearing never recurses. Unchecking a box
        // by hand leaves all six clear.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.chk_marketing:
                    if (b) {
                        chkMarketing.setChecked(true);
                        chkObscene.setChecked(false);
                        chkHarmful.setChecked(false);
                        chkFalse.setChecked(false);
                        chkIllegal.setChecked(false);
                        chkPersonalAttack.setChecked(false);
                    }
                    break;
                case R.id.chk_obscene:
                    if (b) {
                        chkObscene.setChecked(true);
                        chkMarketing.setChecked(false);
                        chkHarmful.setChecked(false);
                        chkFalse.setChecked(false);
                        chkIllegal.setChecked(false);
                        chkPersonalAttack.setChecked(false);
                    }
                    break;
                case R.id.chk_harmful:
                    if (b) {
                        chkHarmful.setChecked(true);
                        chkMarketing.setChecked(false);
                        chkObscene.setChecked(false);
                        chkFalse.setChecked(false);
                        chkIllegal.setChecked(false);
                        chkPersonalAttack.setChecked(false);
                    }
                    break;
                case R.id.chk_false:
                    if (b) {
                        chkFalse.setChecked(true);
                        chkMarketing.setChecked(false);
                        chkObscene.setChecked(false);
                        chkHarmful.setChecked(false);
                        chkIllegal.setChecked(false);
                        chkPersonalAttack.setChecked(false);
                    }
                    break;
                case R.id.chk_illegal:
                    if (b) {
                        chkIllegal.setChecked(true);
                        chkMarketing.setChecked(false);
                        chkObscene.setChecked(false);
                        chkHarmful.setChecked(false);
                        chkFalse.setChecked(false);
                        chkPersonalAttack.setChecked(false);
                    }
                    break;
                case R.id.chk_personal_attack:
                    if (b) {
                        chkPersonalAttack.setChecked(true);
                        chkMarketing.setChecked(false);
                        chkObscene.setChecked(false);
                        chkHarmful.setChecked(false);
                        chkFalse.setChecked(false);
                        chkIllegal.setChecked(false);
                    }
                    break;
            }

        }
    };

    @OnClick(R.id.btn_report)
    void reportOnClick() {
        // Read before the reason check, so an empty text box is still sent as an empty string.
        String reportText = details.getText().toString();

        // Reason codes step by ten in box order, from 50 for marketing to 100 for personal attack;
        // the first checked box in this order wins.
        if (chkMarketing.isChecked())
            typeid = "50";
        else if (chkObscene.isChecked())
            typeid = "60";
        else if (chkHarmful.isChecked())
            typeid = "70";
        else if (chkFalse.isChecked())
            typeid = "80";
        else if (chkIllegal.isChecked())
            typeid = "90";
        else if (chkPersonalAttack.isChecked())
            typeid = "100";
        else {
            // With no box checked, show a prompt and send nothing.
            ToastUtil.showCustomToast("请选择一项");
            return;
        }

        // No failure callback is overridden here, so the screen stays open after a failed request.
        WorksApi.saveReport(articleId, String.valueOf(type), reportText, typeid, "", "", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result entity) {
                // getActivity is null if the fragment has detached before the response arrives;
                // the catch keeps that exception inside the callback.
                try {
                    ToastUtil.showCustomToast("举报成功");
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
