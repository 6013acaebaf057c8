/*
 * A welcome screen with one button. When tapped by a logged-in user, sendWelcome posts through
 * YXTKApi and then opens a private RongIM chat with the fixed target "10000". A user who is not
 * logged in is sent to the login screen instead, with the extra_from_clz value set to this class's
 * simple name.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import cz.msebera.android.httpclient.Header;

/**
 * @content 欢迎页面
 */
public class LightFragment extends BaseExtFragment {

    @InjectView(R.id.start_im_button)
    ImageView startImButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the root's layout attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.turn_im_body, null,
                false);
        ButterKnife.inject(this, view);

        startImButton.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.getInstance().isLogin()) {
                    sendWelcome();
                } else {
                    Bundle data = new Bundle();
                    // The extra_from_clz key carries the string "LightFragment".
                    data.putString("extra_from_clz", LightFragment.class.getSimpleName());
                    UIHelper2.showLogin(mContext, data);
                }
            }
        });
        return view;
    }

    /**
     * 发送欢迎语
     */
    private void sendWelcome() {
        YXTKApi.sendWelcome(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The same chat is opened on success and on failure, so the chat starts whether or
                // not the welcome request went through.
                RongIM.getInstance().startPrivateChat(getActivity(), "10000", "智能小益");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                RongIM.getInstance().startPrivateChat(getActivity(), "10000", "智能小益");

            }
        });
    }
}
