/*
 * Sends a friend request with a message to another user. onViewCreated prefills the message with
 * the logged-in user's nickname, and turns the hosting activity's right-hand title text into a
 * send button. Sending refuses an empty message and calls FriendApi. On success it posts a
 * RequestFollowEvent carrying clzName on the default EventBus, then closes the activity.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.RequestFollowEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * 类RequestFollowFragment.java说明： 添加理由
 */
public class RequestFollowFragment extends BaseFragment {

    String userId;//目标用户
    /**
     * Not used locally; it is only passed back inside the event.
     */
    String clzName;
    @InjectView(R.id.ed_details)
    EditText details;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_follow;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = getArguments().getString("userId");
        clzName = getArguments().getString("clzName");
        // Requires a logged-in user, since getLoginUser's result is dereferenced without a check.
        String name = AppContext.getInstance().getLoginUser().getNickname();
        details.setText("我是" + name + "请和我做朋友吧！");

        // The send control lives in the activity's layout, not this fragment's, so the activity
        // must contain tvRight2.
        TextView txtRight = (TextView) getActivity().findViewById(R.id.tvRight2);
        txtRight.setText("发送");
        txtRight.setVisibility(View.VISIBLE);

        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deta = details.getText().toString();
                if (StringUtils.isEmpty(deta)) {
                    ToastUtil.showCustomToast("内容不可为空！");
                } else {
                    FriendApi.privatechat(userId, deta, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                        @Override
                        public void onSuccess(Result entity) {

                            ToastUtil.showCustomToast("好友请求发送成功，请耐心等候");
                            EventBus.getDefault().post(new RequestFollowEvent(clzName));
                            // The response can arrive after the fragment is detached, when
                            // getActivity returns null.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });

                }
            }
        });

    }

    @OnClick(R.id.img_delete)
    void deleteOnClick() {
        // Clears the prefilled text; a send then stops at the empty check.
        details.setText("");
    }
}
