/*
 * Inflates the friend list layout with no parent and returns it as the fragment's view, with no
 * data loading here.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.base.BaseFragment;
import com.tingfv.app.yidu.R;

/**
 * @Description: 好友列表
 */
@Deprecated
public class ImFriendListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params of the layout's root element are not applied from
        // any parent.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_im_ui_friend_list, null);
    }
}
