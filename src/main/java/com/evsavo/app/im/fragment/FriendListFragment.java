/*
 * Shows the user's friends fetched from the server. A tap opens a private chat or, in multi-choice
 * mode, toggles the tapped friend. onViewCreated starts the request. Its success handler turns the
 * FriendEntity rows into UserInfo and installs a FriendMultiChoiceAdapter built with the mode and
 * member ids set through setMultiChoice. onDestroyView clears the list reference, which the
 * handler checks before touching the view.
 */
package com.evsavo.app.im.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.im.adapter.FriendMultiChoiceAdapter;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表: the user's friends, loaded from the server. A tap opens a chat with the friend, or, in
 * multi-choice mode (setMultiChoice before the view is built), chooses the friend.
 */
public class FriendListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Null until the friends have arrived.
     */
    protected BaseAdapter mAdapter;

    private ListView mListView;
    private boolean mMultiChoice;
    /**
     * Starts empty so the adapter always gets a list; setMultiChoice stores the caller's list
     * itself.
     */
    private ArrayList<String> mMemberIds = new ArrayList<>();

    /**
     * memberIds are shown as chosen and stay so (e.g. the members of a group).
     */
    protected void setMultiChoice(boolean multiChoice, ArrayList<String> memberIds) {
        // Read only when the friends arrive, so a call made after the adapter exists does not
        // change it.
        mMultiChoice = multiChoice;
        mMemberIds = memberIds == null ? new ArrayList<String>() : memberIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fr_friend_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.im_friend_list);
        mListView.setEmptyView(view.findViewById(R.id.im_friend_empty));
        mListView.setOnItemClickListener(this);
        // A request starts each time the view is created, and each answer replaces the adapter
        // with a fresh one, dropping earlier choices.
        FriendApi.queryFriends(new YxtkAsyncHttpResponseHandler<FriendList>(FriendList.class) {
            @Override
            public void onSuccess(FriendList data) {
                // The page may be gone by the time the friends arrive.
                if (mListView == null || getActivity() == null) {
                    return;
                }
                mAdapter = new FriendMultiChoiceAdapter(getActivity(), toUserInfos(data), mMultiChoice, mMemberIds);
                mListView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * fuserid becomes the id as text, and an empty nickname falls back to it: fuserid 42 with no
     * nickname gives id and name "42". An empty photo gives a null portrait, shown as the default.
     * Null data or rows give an empty list, so the empty view shows.
     */
    private static List<UserInfo> toUserInfos(FriendList data) {
        List<UserInfo> list = new ArrayList<>();
        if (data == null || data.getRows() == null) {
            return list;
        }
        for (FriendEntity friend : data.getRows()) {
            String id = String.valueOf(friend.getFuserid());
            String name = TextUtils.isEmpty(friend.getNickname()) ? id : friend.getNickname();
            Uri portrait = TextUtils.isEmpty(friend.getPhoto()) ? null : Uri.parse(friend.getPhoto());
            list.add(new UserInfo(id, name, portrait));
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that come before the friends arrive are ignored.
        if (mAdapter == null) {
            return;
        }
        // The cast holds because the success handler above only ever assigns a
        // FriendMultiChoiceAdapter.
        FriendMultiChoiceAdapter adapter = (FriendMultiChoiceAdapter) mAdapter;
        if (mMultiChoice) {
            adapter.toggle(position);
        } else {
            UserInfo friend = adapter.getItem(position);
            // Opens the kit's private chat with the friend's id, using the name as its title.
            RongIM.getInstance().startPrivateChat(getActivity(), friend.getUserId(), friend.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the pending request's handler see that the view is gone.
        mListView = null;
    }
}
