/*
 * Lists friends as rows with a portrait, a name and, in multi-choice mode, a check mark, and
 * tracks which friends are chosen. Two id sets hold the state: members, fixed at construction, and
 * chosen ids, changed only by toggle. A row shows as checked when its id is in either set. toggle
 * redraws the list and reports the combined count; getChoiceUserInfos returns only the chosen
 * friends.
 */
package com.evsavo.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friends of a friend picker. In multi-choice mode each row shows whether the friend is
 * chosen; members (friends already taken, e.g. of a group) show as chosen and cannot be changed.
 */
public class FriendMultiChoiceAdapter extends BaseAdapter {

    /**
     * Told the count of chosen friends (members included) after each change.
     */
    public interface MutilChoiceCallback {
        /**
         * The count is chosen friends plus members: 2 members and 1 chosen friend give 3. Member
         * ids with no row in the list are counted too.
         */
        void callback(int count);
    }

    private final LayoutInflater mInflater;
    /**
     * The caller's list is kept as passed; rows and toggle positions index straight into it.
     */
    private final List<UserInfo> mFriends;
    private final boolean mMultiChoice;
    /**
     * A set, so a member id given twice counts once.
     */
    private final Set<String> mMemberIds = new HashSet<>();
    /**
     * Changed only by toggle, which never adds a member id, so the two sets never overlap and the
     * count never doubles.
     */
    private final Set<String> mChosenIds = new HashSet<>();
    private MutilChoiceCallback mCallback;

    public FriendMultiChoiceAdapter(Context context, List<UserInfo> friends, boolean multiChoice, List<String> memberIds) {
        mInflater = LayoutInflater.from(context);
        mFriends = friends;
        mMultiChoice = multiChoice;
        // A null memberIds list means there are no members.
        if (memberIds != null) {
            mMemberIds.addAll(memberIds);
        }
    }

    public void setCallback(MutilChoiceCallback callback) {
        mCallback = callback;
    }

    /**
     * Chooses the friend at position, or drops the choice; members stay as they are.
     */
    public void toggle(int position) {
        // position must lie within mFriends. The choice is keyed by user id, so two rows with the
        // same id toggle together.
        String id = mFriends.get(position).getUserId();
        if (mMemberIds.contains(id)) {
            return;
        }
        // remove returns false only when the id was not chosen, so one call both tests and drops
        // it. The first tap adds the id; the second removes it.
        if (!mChosenIds.remove(id)) {
            mChosenIds.add(id);
        }
        // Redraws the check marks before the callback hears the new count.
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.callback(mChosenIds.size() + mMemberIds.size());
        }
    }

    /**
     * The friends chosen here (not the members), in list order.
     */
    public ArrayList<UserInfo> getChoiceUserInfos() {
        ArrayList<UserInfo> list = new ArrayList<>();
        // Walks mFriends rather than the set so the result follows list order; HashSet iteration
        // order is unspecified.
        for (UserInfo friend : mFriends) {
            if (mChosenIds.contains(friend.getUserId())) {
                list.add(friend);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return mFriends.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; its three views are cached in
        // the tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_item_friend_choice, parent, false);
            holder = new ViewHolder();
            holder.imgPortrait = (ImageView) convertView.findViewById(R.id.img_friend_portrait);
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_friend_name);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_friend_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo friend = mFriends.get(position);
        holder.txtName.setText(friend.getName());
        // A friend without a portrait gets the default drawable. Setting it on every row also
        // replaces a picture left on a reused row.
        if (friend.getPortraitUri() != null) {
            GlideUtils.loadBitmapThumbnail(convertView.getContext(),
                    BizCommonUtils.fomartImageUrl(friend.getPortraitUri().toString(), 120, 120), holder.imgPortrait);
        } else {
            holder.imgPortrait.setImageResource(R.drawable.rc_default_portrait);
        }
        // Visibility is set in both branches because a reused row carries the previous state.
        if (mMultiChoice) {
            boolean chosen = mMemberIds.contains(friend.getUserId()) || mChosenIds.contains(friend.getUserId());
            holder.imgCheck.setImageResource(chosen ? R.drawable.ic_select_friend_press : R.drawable.ic_select_friend);
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgPortrait;
        TextView txtName;
        ImageView imgCheck;
    }
}
