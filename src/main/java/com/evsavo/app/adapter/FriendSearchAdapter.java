/*
 * Shows user search results as rows with a bordered avatar, a nickname and a signature, and reuses
 * row views through a holder stored in the tag. Clicking a row opens that user's personal
 * information page by uid, and quick repeat clicks are ignored.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import java.util.List;

public class FriendSearchAdapter extends ArrayAdapter<BaseUserEntity> {

    /**
     * This is the same list given to super, and getView reads from it by position.
     */
    private List<BaseUserEntity> mModels;
    private Context mContext;

    public FriendSearchAdapter(Context context, List<BaseUserEntity> models) {
        super(context, 0, models);
        this.mContext = context;
        this.mModels = models;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and bound once. Recycled rows return their holder through the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_add_friends, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BaseUserEntity entity = mModels.get(position);

        // getDimension returns pixels as a float and the cast truncates it, so 1.5 becomes 1. The
        // result is used as the avatar's border width.
        int margin = (int) mContext.getResources().getDimension(R.dimen.size_1);
        // Border color, border width and avatar URL are all set on every bind, so a recycled row
        // takes the new user's values.
        viewHolder.avFriend.setBorderColor(mContext.getResources().getColor(R.color.grey_aaaaaa));
        viewHolder.avFriend.setBorderWidth(margin);
        viewHolder.avFriend.setAvatarUrl(entity.getPhoto());
        viewHolder.txtNickname.setText(entity.getNickname());
        viewHolder.txtAutograph.setText(entity.getSignature());

        // The listener captures this row's entity, so it is rebuilt on each bind. The uid is
        // passed on as a string.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showPersonalInformation(mContext, String.valueOf(entity.getUid()));
                }
            }
        });

        return convertView;
    }

    /**
     * Views found once by ButterKnife.inject when the row is created.
     */
    class ViewHolder {

        @InjectView(R.id.av_friend)
        AvatarView avFriend;

        @InjectView(R.id.txt_nickname)
        TextView txtNickname;

        @InjectView(R.id.txt_autograph)
        TextView txtAutograph;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
