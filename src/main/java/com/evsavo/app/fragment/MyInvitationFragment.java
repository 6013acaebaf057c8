/*
 * Shows the user's invitation code and lets the user copy it or share it. onViewCreated binds the
 * views and asks UserApi for the user's details. A non-empty invite code from that reply is stored
 * in mInviteCode and displayed. Both buttons rely on that stored code.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.util.ClipboardUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

/**
 * 邀请好友：显示我的邀请码（益友号），好友注册时填写；可复制，或用系统分享发给好友。
 */
public class MyInvitationFragment extends BaseFragment implements View.OnClickListener {

    private TextView txtInviteCode;
    private String mInviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_fragment_my_invitation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtInviteCode = (TextView) view.findViewById(R.id.txt_invite_code);
        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);

        UserApi.queryUserInfoDetail(new YxtkAsyncHttpResponseHandler<UserEntity>(UserEntity.class) {
            @Override
            public void onSuccess(UserEntity data) {
                // isAdded() skips the update if the reply arrives after the fragment has left its
                // activity. An empty or missing code leaves the text as the layout set it.
                if (data != null && !StringUtils.isEmpty(data.getInvitecode()) && isAdded()) {
                    mInviteCode = data.getInvitecode();
                    txtInviteCode.setText(mInviteCode);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until a code has arrived, both buttons do nothing.
        if (StringUtils.isEmpty(mInviteCode)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_copy:
                ClipboardUtils.copy(getActivity(), mInviteCode);
                AppContext.showToast(R.string.screens_invitation_copied);
                break;
            case R.id.btn_share:
                // The share text is built from the screens_invitation_share_text string with the
                // code put in. A chooser lets the user pick the app to send it with.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.screens_invitation_share_text, mInviteCode));
                startActivity(Intent.createChooser(intent, getString(R.string.screens_invitation_share)));
                break;
        }
    }
}
