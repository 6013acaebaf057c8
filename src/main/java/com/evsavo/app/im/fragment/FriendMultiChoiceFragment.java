package com.evsavo.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.im.adapter.FriendMultiChoiceAdapter;
import com.tingfv.app.yidu.R;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 选择好友: picks friends (e.g. who may see a post). "确定" returns the picks with result code 15:
 * RETIDS "id1|id2|" and RETNAMES "name1,name2,".
 */
public class FriendMultiChoiceFragment extends FriendListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Multi-choice must be set before the base builds the list.
        setMultiChoice(true, new ArrayList<String>());
        TextView tvRight2 = (TextView) getActivity().findViewById(R.id.tvRight2);
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("确定");
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectComplete();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Nothing chosen (or friends not loaded yet) closes the page without a result.
     */
    private void selectComplete() {
        ArrayList<UserInfo> userInfos = mAdapter == null ? new ArrayList<UserInfo>()
                : ((FriendMultiChoiceAdapter) mAdapter).getChoiceUserInfos();
        if (!userInfos.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (UserInfo item : userInfos) {
                ids.append(item.getUserId()).append("|");
                names.append(item.getName()).append(",");
            }
            Intent intent = new Intent();
            intent.putExtra("RETIDS", ids.toString());
            intent.putExtra("RETNAMES", names.toString());
            getActivity().setResult(15, intent);
        }
        getActivity().finish();
    }
}
