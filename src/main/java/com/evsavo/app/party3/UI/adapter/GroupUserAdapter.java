/*
 * Shows group entries in rows: members (type 0) show a name and an avatar, and type 1 and type 2
 * entries show add and remove icons. The isDelete flag, flipped by setDelete, decides both which
 * entries the list holds and whether delete badges appear. listData is the same list object handed
 * to the ArrayAdapter superclass, so clear() and direct edits both change what getView reads.
 * Avatar taps on private entries open friend selection, fed by priendList, or a profile.
 */
package com.evsavo.app.party3.UI.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.party3.UI.model.UserInfoView;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理的adapter
 */
public class GroupUserAdapter extends ArrayAdapter<UserInfoView> {

    /**
     * 是否加载删除服务
     */
    public boolean isDelete = false;
    /**
     * targetId and opentype are copied onto the add and remove tiles so that their click handling
     * knows the group and its privacy.
     */
    private Context mContext;
    private List<UserInfoView> listData;
    private String targetId, opentype;

    /**
     * A resource id of 0 is enough here because getView inflates its own layout.
     */
    public GroupUserAdapter(Context context, String targetId, String opentype, List<UserInfoView> lists) {
        super(context, 0, lists);
        this.listData = lists;
        this.mContext = context;
        this.targetId = targetId;
        this.opentype = opentype;
    }

    /**
     * 加上删除服务并且转换
     */
    public void setDelete() {

        // This toggles the mode. Leaving delete mode appends an add tile (type 1) and a remove
        // tile (type 2), both carrying the group id and open type their clicks need. Entering
        // delete mode keeps only member entries (type 0), so leaving adds each tile once.
        if (isDelete) {
            //为false时数据加上删除服务
            isDelete = false;
            UserInfoView fan = null;
            fan = new UserInfoView();
            fan.setType(1);
            fan.setTargetid(targetId);
            fan.setOpentype(opentype);
            listData.add(fan);
            fan = new UserInfoView();
            fan.setType(2);
            fan.setTargetid(targetId);
            fan.setOpentype(opentype);
            listData.add(fan);
            notifyDataSetChanged();

        } else {
            //删除多于的服务
            isDelete = true;
            // Members are copied to a separate list first, because clear() below empties listData
            // itself.
            List<UserInfoView> list = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getType() == 0) {
                    list.add(listData.get(i));
                }
            }
            clear();
            // setList appends the kept members back into the emptied shared list.
            setList(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view; the holder cached in the tag
            // binds the child views once.
            convertView = View.inflate(mContext, R.layout.oth_common_group_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are read from listData by position, so the adapter's count and this list must
        // stay in step.
        final UserInfoView infoView = listData.get(position);
        if (infoView != null) {
            if (infoView.getType() == 0) {
                //人的信息
                if (infoView.getName() != null) {
                    holder.name.setText(infoView.getName());
                } else {
                    holder.name.setText("");
                }
                // The default portrait is set first, so a recycled row does not keep a previous
                // member's picture while loading or when img is null.
                holder.headPortrait.setImageResource(R.drawable.rc_default_portrait);
                if (infoView.getImg() != null) {
                    GlideUtils.loadImageThumbnail(mContext, infoView.getImg() + "", holder.headPortrait);
                }


            } else if (infoView.getType() == 1) {
                //添加人的加号
                holder.headPortrait.setImageResource(R.drawable.oth_group_add);
                holder.name.setText("");
            } else if (infoView.getType() == 2) {
                //删除人的减号
                holder.headPortrait.setImageResource(R.drawable.oth_group_subtract);
                holder.name.setText("");
            }
        }
        if (isDelete) {
            //编辑删除的状态
            if (infoView.getType() == 0) {
                // The login uid is appended to "" so it can be compared as a string; for example,
                // uid 42 matches member id "42", and that member gets no delete badge.
                if (infoView.getId().equals(AppContext.getInstance().getLoginUid() + "")) {
                    holder.deleteItem.setVisibility(View.GONE);
                } else {
                    holder.deleteItem.setVisibility(View.VISIBLE);
                }
            } else {
                //加号和减号不能显示删除的标签
                holder.deleteItem.setVisibility(View.GONE);
            }

        } else {
            //取消删除的状态
            holder.deleteItem.setVisibility(View.GONE);
        }
        //私有群才能点击查看详情
        if ("private".equals(infoView.getOpentype())) {
            holder.headPortrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    /**
                     * 判断点击的是否是添加人的图标，是则选择好友，否则查看个人信息
                     */
                    if (infoView.getType() == 1) {
                        // The current member ids are passed along with the group id when opening
                        // friend selection from the add tile.
                        UIHelper2.showSelectFriends(mContext, 6, infoView.getTargetid(), priendList());
                    } else {
                        UIHelper2.showPersonalInformation(mContext, infoView.getId());
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * 获取群中所有人的id然后转成数组的形式
     */
    public String[] priendList() {
        // Requires listData to be an ArrayList, or this cast throws.
        ArrayList<UserInfoView> pyList = (ArrayList<UserInfoView>) listData;
        // The array is one shorter than the list, and slot i takes entry i's id only when that id
        // is non-null and non-empty, so entries without an id leave null slots.
        String[] lockedIds = new String[pyList.size() - 1];
        if (pyList != null && pyList.size() > 0) {
            for (int i = 0; i < pyList.size(); i++) {

                if (pyList.get(i).getId() != null && !"".equals(pyList.get(i).getId())) {
                    lockedIds[i] = pyList.get(i).getId();
                }


            }

        }
        return lockedIds;
    }


    /**
     * Appends rather than replaces; a null or empty list adds nothing, but the adapter is still
     * notified.
     */
    public void setList(List<UserInfoView> list) {
        if (list != null && list.size() > 0) {
            listData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so that ButterKnife.inject can assign them from the row view.
     */
    class ViewHolder {
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.headPortrait)
        ImageView headPortrait;
        @InjectView(R.id.deleteItem)
        ImageView deleteItem;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
