/*
 * Lists friends for picking in one of two modes. In mode 1 the select icon is hidden, and a tap
 * opens a private RongIM chat with that friend, posts a PrivateChaOffEvent and finishes the
 * current activity. In any other mode a tap toggles the friend's id in the selection list. Ids
 * passed in the first constructor list become locked: they start selected and cannot be toggled.
 * getSelectedIds hands out the live selection list, which later taps keep changing.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.bean.ChoiceFriendEntity;
import com.evsavo.app.ext.event.PrivateChaOffEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 显示所有好友列表并实现选择功能的适配器
 */
public class ChoiceSelectFriendsAdapter extends ArrayAdapter<ChoiceFriendEntity> {
    private Context mContext;

    private List<ChoiceFriendEntity> mModels;

    /**
     * Ids drawn as ticked. The list is built from both constructor lists with duplicates removed,
     * then changed by taps in multi-select mode.
     */
    private List<String> mSelectedIds = new ArrayList<>();

    /**
     * Ids from the first constructor list. They are drawn ticked on every bind, and in
     * multi-select mode a tap on them only shows a toast.
     */
    private List<String> mLockedIds = new ArrayList<>();

    int mMode;

    public ChoiceSelectFriendsAdapter(Context context, List<ChoiceFriendEntity> models, List<String> ids, List<String> choiceids,int mode) {
        super(context, 0, models);

        if (ids != null && ids.size() > 0) {
            mSelectedIds.addAll(ids);
            mLockedIds.addAll(ids);
        }

        if (choiceids != null && choiceids.size() > 0) {
            mSelectedIds.addAll(choiceids);
        }
        // Duplicates are dropped by passing the ids through a HashSet, which also loses their
        // order. For example, ids [3, 5] plus choices [5, 7] become three entries in no fixed
        // order.
        if (mSelectedIds != null && mSelectedIds.size() > 0) {
            List<String> listWithoutDup = new ArrayList<String>(
                    new HashSet<String>(
                            mSelectedIds)
            );
            mSelectedIds.clear();
            mSelectedIds.addAll(listWithoutDup);

        }

        mMode = mode;
        mModels = models;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_select_friends_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChoiceFriendEntity model = mModels.get(position);

        // 头像
        GlideUtils.loadBitmapThumbnail(holder.img_header.getContext(),
                BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), holder.img_header);

        // 昵称
        holder.txt_name.setText(model.getNickname());

        // 选择选项
        final String id = String.valueOf(model.getFuserid());

        // 选择图标，单选模式（mode 1）下隐藏
        if(mMode == 1){
            holder.select_button.setVisibility(View.GONE);
        }else{
            holder.select_button.setVisibility(View.VISIBLE);
        }
        // The icon is set on every bind because a recycled row still shows the previous friend's
        // state.
        if (mLockedIds.contains(id) || mSelectedIds.contains(id)) {
            holder.select_button.setImageResource(R.drawable.ic_select_friend_press);
        } else {
            holder.select_button.setImageResource(R.drawable.ic_select_friend);
        }

        final ViewHolder finalHolder = holder;
        // A new listener is set on each bind so it captures this position's model. finalHolder
        // lets the click change this row's icon without a rebind.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String id = String.valueOf(model.getFuserid());
                // 当单选时触发该事件
                if(mMode == 1){
                    // 跳转到单聊天
                    RongIM.getInstance().startPrivateChat(mContext, String.valueOf(model.getFuserid()), model.getNickname());
                    //推送消息，取消选人
                    EventBus.getDefault().post(new PrivateChaOffEvent());
                    // 关闭选人界面
                    Activity act = AppManager.getAppManager().currentActivity();
                    // The chat is started with the adapter's context before the current activity
                    // is finished.
                    AppManager.getAppManager().finishActivity(act);

                }else {
                    // A toggle updates the icon and the id list directly. That list is the same
                    // one getSelectedIds returns, so callers see the change at once.
                    if (!mLockedIds.contains(id)) { // 选择
                        if (mSelectedIds.contains(id)) {
                            finalHolder.select_button.setImageResource(R.drawable.ic_select_friend);
                            mSelectedIds.remove(id);
                        } else {
                            finalHolder.select_button.setImageResource(R.drawable.ic_select_friend_press);
                            mSelectedIds.add(id);
                        }
                    } else {
                        ToastUtil.showCustomToast("锁定用户无法被操作");
                    }
                }
            }
        });
        return convertView;
    }

    public List<String> getSelectedIds() {
        return mSelectedIds;
    }

    class ViewHolder {
        @InjectView(R.id.select_button)
        ImageView select_button;
        @InjectView(R.id.img_header)
        ImageView img_header;
        @InjectView(R.id.txt_name)
        TextView txt_name;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
