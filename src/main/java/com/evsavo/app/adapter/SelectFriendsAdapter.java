/*
 * Shows friends grouped under pinned index headers, either to pick several friends or, in mode 1,
 * to open a private chat with one. setAdapterData groups the friends by search key, hands the
 * groups to the base adapter, and builds a FriendFilter over the full list. That filter regroups
 * its results the same way. bindView draws each row's marker from two id lists: locked ids, given
 * at construction, which cannot be toggled, and selected ids, which taps add and remove.
 * getSelectedIds hands back the selected list for the caller to read.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.bean.FriendFilterModel;
import com.evsavo.app.bean.FriendsSectionIndexer;
import com.evsavo.app.im.adapter.CompositeAdapter;
import com.evsavo.app.im.ui.DePinnedHeaderAdapter;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.PinyinFilterList;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择好友Adapter
 */
public class SelectFriendsAdapter extends DePinnedHeaderAdapter<FriendFilterModel> {

    private LayoutInflater mInflater;

    private FriendFilter mFilter;

    /**
     * Ids of friends marked as chosen. The constructor seeds it with the locked ids, so these are
     * part of the result too.
     */
    private List<String> mSelectedIds = new ArrayList<>();//返回选择的人员集合

    /**
     * Filled only in the constructor. Ids here always show as selected and refuse taps.
     */
    private List<String> mLockedIds = new ArrayList<>(); //锁定的ids

    /**
     * Mode 1 hides the select marker and turns a tap into opening a chat. Any other value means
     * multi-select.
     */
    private int mMode;


    public SelectFriendsAdapter(Context context, List<FriendFilterModel> models, List<String> ids, int mode) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mMode = mode;
        // A null or empty ids list leaves both lists empty, so nothing starts locked.
        if (ids != null && ids.size() > 0) {
            mSelectedIds.addAll(ids);
            mLockedIds.addAll(ids);
        }
        setAdapterData(models);
    }


    @Override
    protected SectionIndexer updateIndexer(CompositeAdapter.Partition<FriendFilterModel>[] collection) {
        return new FriendsSectionIndexer(collection);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

    @Override
    protected View newHeaderView(Context context, int partition, List<FriendFilterModel> data, ViewGroup parent) {
        View header = mInflater.inflate(R.layout.im_item_friend_index, parent, false);

        return header;
    }

    /**
     * Every item in a partition shares one search key, so the first item's key, turned into text,
     * labels the whole group.
     */
    @Override
    protected void bindHeaderView(View view, int partition, List<FriendFilterModel> data) {
        ((TextView) view.findViewById(R.id.index))
                .setText(data.get(0).getSearchKey() + "");
    }

    @Override
    protected View newView(Context context, int partition, List<FriendFilterModel> data, int position, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.list_select_friends_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View v, int partition, List<FriendFilterModel> data, int position) {
        // Relies on newView having set the ViewHolder as the tag.
        final ViewHolder holder = (ViewHolder) v.getTag();
        final FriendFilterModel model = data.get(position);
        GlideUtils.loadBitmapThumbnail(holder.img_header.getContext(), BizCommonUtils.fomartImageUrl(model.getHeadImgUrl(), 120, 120), holder.img_header);
        holder.txt_name.setText(model.getRealName());
        String id = model.getObjId().toString();
        // The marker is set on every bind because rows are recycled. Locked ids show as pressed
        // even when setSelectedIds has removed them from the selected list.
        if (mLockedIds.contains(id) || mSelectedIds.contains(id)) {
            holder.select_button.setImageResource(R.drawable.ic_select_friend_press);
        } else {
            holder.select_button.setImageResource(R.drawable.ic_select_friend);

        }
        // Visibility is set to GONE in mode 1 and never set back. This is consistent only because
        // mMode is fixed for the adapter's lifetime.
        if (mMode == 1) {
            holder.select_button.setVisibility(View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the chat with this friend through RongIM, then finishes whichever activity
                // AppManager reports as current.
                if (mMode == 1) {
                    RongIM.getInstance().startPrivateChat(mContext, model.getObjId(), model.getRealName());
                    Activity activity = AppManager.getAppManager().currentActivity();
                    AppManager.getAppManager().finishActivity(activity);
                } else {
                    String id = model.getObjId().toString();
                    // Toggling updates the marker and the list directly, without
                    // notifyDataSetChanged, so only this row redraws.
                    if (!mLockedIds.contains(id)) {
                        if (mSelectedIds.contains(id)) {
                            holder.select_button.setImageResource(R.drawable.ic_select_friend);
                            mSelectedIds.remove(id);
                        } else {
                            holder.select_button.setImageResource(R.drawable.ic_select_friend_press);
                            mSelectedIds.add(id);
                        }
                    } else {
                        ToastUtil.showCustomToast("锁定用户无法被操作");
                    }

                }
            }
        });
    }


    @Override
    protected View newView(Context context, int partition, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindView(View view, int partition, FriendFilterModel friendFilterModel) {

    }

    //设置数据源
    public void setAdapterData(List<FriendFilterModel> friends) {
        // Groups keep the order in which each key first appears, not sorted order. For example,
        // keys A, B, A give groups [[A1, A2], [B]] with the map {A: 0, B: 1}.
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        List<List<FriendFilterModel>> result = new ArrayList<>();
        for (FriendFilterModel friend : friends) {
            int key = friend.getSearchKey();
            if (hashMap.containsKey(key)) {
                int position = hashMap.get(key);
                if (position <= result.size() - 1) {
                    result.get(position).add(friend);
                }
            } else {
                result.add(new ArrayList<FriendFilterModel>());
                int length = result.size() - 1;
                result.get(length).add(friend);
                hashMap.put(key, length);
            }
        }
        // The filter is rebuilt from the full list each time, so later filtering always starts
        // from the latest data.
        updateCollection(result);
        mFilter = new FriendFilter(friends);
    }


    //获取数据过滤器
    public FriendFilter getmFilter() {
        return mFilter;
    }

    //已选择的对象
    public List<String> getSelectedIds() {
        return mSelectedIds;
    }

    /**
     * Replaces the selections and redraws. Locked ids stay locked and show as pressed even if the
     * new list leaves them out.
     */
    public void setSelectedIds(List<String> list) {
        mSelectedIds.clear();
        mSelectedIds.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * PinyinFilterList decides which friends match. This class only turns the matches back into
     * key groups for display.
     */
    class FriendFilter extends PinyinFilterList<FriendFilterModel> {

        public FriendFilter(List<FriendFilterModel> dataList) {
            super(dataList);
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            List<FriendFilterModel> friends = (List<FriendFilterModel>) results.values;
            // A null result is treated as no matches, so an empty grouping is published instead of
            // failing.
            if (friends == null) {
                friends = new ArrayList<>();
            }
            HashMap<Integer, Integer> hashMap = new HashMap<>();
            List<List<FriendFilterModel>> result = new ArrayList<>();
            for (FriendFilterModel friend : friends) {
                int key = friend.getSearchKey();
                if (hashMap.containsKey(key)) {
                    int position = hashMap.get(key);
                    if (position <= result.size() - 1) {
                        result.get(position).add(friend);
                    }
                } else {
                    result.add(new ArrayList<FriendFilterModel>());
                    int length = result.size() - 1;
                    result.get(length).add(friend);
                    hashMap.put(key, length);
                }
            }

            // With no groups left, the data set is marked invalidated rather than changed, so the
            // list treats the content as no longer available.
            updateCollection(result);
            if (result.size() > 0) {
                notifyDataSetChanged();

            } else {
                notifyDataSetInvalidated();
            }

        }
    }

    /**
     * ButterKnife.inject fills these fields from the row that newView inflates. Their ids must
     * match the injector's lookups.
     */
    class ViewHolder {

        @InjectView(R.id.img_header)
        ImageView img_header;
        @InjectView(R.id.txt_name)
        TextView txt_name;
        @InjectView(R.id.select_button)
        ImageView select_button;

        public ViewHolder(View view) {

            ButterKnife.inject(this, view);
        }
    }
}
