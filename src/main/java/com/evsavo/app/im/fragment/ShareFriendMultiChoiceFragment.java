/*
 * Shows a friend list in multi-choice mode to pick people to share with, and returns the picks to
 * the calling activity. The activity's right title button ends the choice, and the ids already
 * held in mMemberIds count toward a cap of 50 together with the new picks. Each item tap first
 * gives the adapter a callback that warns when its reported count exceeds 50, then lets the parent
 * class handle the tap.
 */
package com.evsavo.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.im.adapter.FriendMultiChoiceAdapter;
import com.tingfv.app.yidu.R;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * Desc: 选择 多个好友页面
 */
public class ShareFriendMultiChoiceFragment extends FriendListFragment {

    private static final String TAG = ShareFriendMultiChoiceFragment.class.getSimpleName();

    private static final int HANDLE_UPDATE_CONFIRM_BUTTON = 10001;

    private ArrayList<String> mMemberIds;
    private FriendMultiChoiceAdapter.MutilChoiceCallback mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it is non-null by the time onViewCreated copies it.
        mMemberIds = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated runs, and given a copy, so changes to that list do not
        // reach mMemberIds.
        setMultiChoice(true, new ArrayList<String>(mMemberIds));
        TextView tvRight2 = (TextView) getActivity().findViewById(R.id.tvRight2);
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("确定");
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeopleComplete();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    // 选中好友完成
    private final void selectPeopleComplete() {
        if (mAdapter != null) {
            ArrayList<UserInfo> userInfos = ((FriendMultiChoiceAdapter) mAdapter).getChoiceUserInfos();
            int selected = 0;
            if (mMemberIds != null) {
                selected = mMemberIds.size();
            }
            // outOfMaxPrompt returns true when the total is within the cap: 45 new picks and 6
            // existing ids give 51 > 50, which shows the warning and does nothing else.
            if (outOfMaxPrompt(userInfos.size() + selected)) {
                ArrayList<String> list = new ArrayList<>();
                // With nothing picked, the activity closes without setting a result.
                if (userInfos.size() == 0) {
                    getActivity().finish();
                } else {
                    // Each id is followed by "|" and each name by ",", including the last, so two
                    // picks give "a|b|" and "Ann,Bob,".
                    StringBuilder ret_ids = new StringBuilder();
                    StringBuilder ret_names = new StringBuilder();
                    for (UserInfo item : userInfos) {
                        ret_ids.append(item.getUserId());
                        ret_ids.append("|");
                        ret_names.append(item.getName());
                        ret_names.append(",");
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("RETIDS", ret_ids.toString());
                    bundle.putString("RETNAMES", ret_names.toString());
                    intent.putExtras(bundle);
                    // The caller reads back result code 15 with the extras RETIDS and RETNAMES.
                    getActivity().setResult(15, intent);
                    getActivity().finish();
                }
            }
        }
    }


    /**
     * 判断好友人数是否已经超过最大限制
     *
     * @param count 选择后的好友总数
     * @return
     */
    private boolean outOfMaxPrompt(int count) {
        // Returns true for counts up to 50; above that it shows a toast and returns false.
        boolean isValid = true;
        if (count > 50) {
            AppContext.showToast("每次选择好友不能超过 50人");
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback is created once and reused, and it is set on the adapter before each tap is
        // passed on; it ignores the result of outOfMaxPrompt, so it only shows the warning.
        if (mCallback == null) {
            mCallback = new FriendMultiChoiceAdapter.MutilChoiceCallback() {
                @Override
                public void callback(int count) {
                    outOfMaxPrompt(count);
                }
            };
        }
        FriendMultiChoiceAdapter myAdapter = (FriendMultiChoiceAdapter) mAdapter;
        myAdapter.setCallback(mCallback);
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
