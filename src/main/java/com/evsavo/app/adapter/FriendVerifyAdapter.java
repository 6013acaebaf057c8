package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * Shows pending friend requests; each row has avatar, nickname and an accept button whose look
 * follows the entity's status.
 */
public class FriendVerifyAdapter extends ArrayAdapter<FriendEntity> {

    private List<FriendEntity> mDisplayItems;
    private Context mContext;

    ViewHolder vh = null;
    private int currentPosition = 0;
    private TextView currentBtn;

    public FriendVerifyAdapter(Context context, int textViewResourceId, List<FriendEntity> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mDisplayItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only views that already carry a ViewHolder tag are reused; any other view is inflated
        // again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.list_item_verify_friends, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final FriendEntity friendEntity = mDisplayItems.get(position);
        final String fuserid = String.valueOf(friendEntity.getFuserid());

        vh.tvUsername.setText(friendEntity.getNickname());
        vh.avFriend.setAvatarUrl(friendEntity.getPhoto());
        content = vh.tvContent.getText().toString();

        // Status "1" shows as accepted: grey and not clickable. Any other value, including null,
        // gets the not-accepted look.
        if ("1".equals(friendEntity.getStatus())) {
            vh.tvAccept.setText("已接受");
            vh.tvAccept.setTextColor(mContext.getResources().getColor(R.color.grayslate));
            vh.tvAccept.setBackgroundResource(R.color.white40);
            vh.tvAccept.setClickable(false);

        } else {
            // setTvAcceptNo styles the vh field, so it must run after vh is set to this row's
            // holder above.
            setTvAcceptNo();
        }

        // The listener is bound on every draw, so a recycled button always carries this row's
        // position and user id.
        vh.tvAccept.setOnClickListener(new btnListener(position, vh.tvAccept, fuserid));


        vh.avFriend.setOnClickListener(new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
				UIHelper2.showPersonalInformation(mContext, fuserid);
			}
		});

		vh.llAccept.setOnClickListener(new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
			}
		});

        return convertView;
    }

    /**
     * Styles currentBtn, the button last tapped, not the row holder. currentBtn is set only in
     * btnListener.onClick.
     */
    private void setTvAccept() {
        currentBtn.setText("已接受");
        currentBtn.setTextColor(mContext.getResources().getColor(R.color.grayslate));
        currentBtn.setBackgroundResource(R.color.white40);
        currentBtn.setClickable(false);
    }

    private void setTvAcceptNo() {
        vh.tvAccept.setText("未接受");
        vh.tvAccept.setTextColor(mContext.getResources().getColor(R.color.white));
        vh.tvAccept.setBackgroundResource(R.color.main_gray);
        vh.tvAccept.setClickable(true);
    }

    class btnListener implements View.OnClickListener {
        int position;
        TextView text;
        String fuserid;
        public btnListener(int position, TextView text, String fuserid) {
            this.position = position;
            this.text = text;
            this.fuserid = fuserid;
        }

        @Override
        public void onClick(View v) {
            // Each tap gets its own handler, which knows its row's entry.
            currentPosition = position;
            currentBtn = text;
            FriendApi.validateFriend("1", "", fuserid, "", new AcceptHandler(mDisplayItems.get(position)));
        }
    }

    /**
     * One handler per tap. On success it marks its row's entity accepted and redraws the rows,
     * which take their look from that status.
     */
    private class AcceptHandler extends YxtkAsyncHttpResponseHandler<FriendEntity> {
        private FriendEntity friend;

        public AcceptHandler(FriendEntity friend) {
            super(FriendEntity.class);
            this.friend = friend;
        }

        @Override
        public void onSuccess(FriendEntity ticketModel) {
            // Errors while restyling are printed and swallowed so they do not leave the response
            // callback.
            try {
                friend.setStatus("1");
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String content;

    /**
     * Row views, bound by id through ButterKnife from list_item_verify_friends.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_accept)
        TextView tvAccept;
        @InjectView(R.id.av_friend_verify)
        AvatarView avFriend;
        @InjectView(R.id.tv_user_name)
        TextView tvUsername;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.ll_accept)
        LinearLayout llAccept;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
