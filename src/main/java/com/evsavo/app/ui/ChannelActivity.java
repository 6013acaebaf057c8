/*
 * Edits which channels the home screen shows. Two grids show the user's channels and the remaining
 * ones, and a tap moves a channel to the other group. The lists come from the cache or, when that
 * is incomplete, from the server. Each adapter wraps one of the live lists, so a notify call is
 * all a move needs. Any move sets mChanged, and finish then caches both lists, sends the user's
 * channel ids to the server for a logged-in user, and posts the new order as an event.
 */
package com.evsavo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.bean.ParamsModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.events.ReloadChannelBarEvent;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：我的频道与更多频道。点一个频道把它移到另一组；离开时保存顺序、上报服务器并通知首页重建频道栏。
 */
public class ChannelActivity extends BaseExtActivity {

    /**
     * loadChannels skips the server only when both keys hold a list and the user list is not
     * empty.
     */
    private static final String CACHE_KEY_USER_CHANNEL_LIST = "CACHE_KEY_USER_CHANNEL_LIST";
    private static final String CACHE_KEY_OTHER_CHANNEL_LIST = "CACHE_KEY_OTHER_CHANNEL_LIST";

    /**
     * Backing lists of the two adapters. They are cleared and refilled in place, never replaced,
     * because each adapter holds this same reference.
     */
    private ArrayList<ColumnInfo> mUserChannels = new ArrayList<ColumnInfo>();
    private ArrayList<ColumnInfo> mOtherChannels = new ArrayList<ColumnInfo>();
    private ChannelAdapter mUserAdapter;
    private ChannelAdapter mOtherAdapter;
    /**
     * Set by any move and cleared in finish, so nothing is saved when no channel moved.
     */
    private boolean mChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_channel);

        TitleActionBar titleBar = (TitleActionBar) findViewById(R.id.title_action_bar);
        titleBar.setTitleBar(getString(R.string.screens_channel_title));
        titleBar.setImgLeft(R.drawable.bases_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView userGrid = (GridView) findViewById(R.id.user_channel_grid);
        GridView otherGrid = (GridView) findViewById(R.id.other_channel_grid);
        mUserAdapter = new ChannelAdapter(mUserChannels);
        mOtherAdapter = new ChannelAdapter(mOtherChannels);
        userGrid.setAdapter(mUserAdapter);
        otherGrid.setAdapter(mOtherAdapter);

        userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ColumnInfo info = mUserChannels.get(position);
                // 热门（typeid 0）固定在首页，至少保留一个频道
                if ((info.getTypeid() != null && info.getTypeid() == 0) || mUserChannels.size() <= 1) {
                    // typeid is null-checked before the comparison so a null Integer is never
                    // unboxed. Example: with [hot, sports], tapping sports moves it, which leaves
                    // [hot], where every tap is ignored.
                    return;
                }
                mUserChannels.remove(position);
                // A channel taken out goes to the front of the other list. A channel added from
                // the other grid goes to the end of the user list.
                mOtherChannels.add(0, info);
                onChannelsChanged();
            }
        });
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // remove(int) returns the element, so this one call both takes the channel out and
                // fetches it.
                ColumnInfo info = mOtherChannels.remove(position);
                mUserChannels.add(info);
                onChannelsChanged();
            }
        });

        loadChannels();
    }

    /**
     * 先读登录/首页缓存的两组频道，缺一组（首页只缓存我的频道）时向服务器取。
     */
    @SuppressWarnings("unchecked")
    private void loadChannels() {
        Serializable user = CacheManager.readObject(this, CACHE_KEY_USER_CHANNEL_LIST);
        Serializable other = CacheManager.readObject(this, CACHE_KEY_OTHER_CHANNEL_LIST);
        // An empty cached user list counts as missing, but an empty other list is accepted. An
        // absent or non-List value also leads to the server request.
        if (user instanceof List && !((List<ColumnInfo>) user).isEmpty() && other instanceof List) {
            mUserChannels.addAll((List<ColumnInfo>) user);
            mOtherChannels.addAll((List<ColumnInfo>) other);
            mUserAdapter.notifyDataSetChanged();
            mOtherAdapter.notifyDataSetChanged();
            return;
        }
        UserApi.cloumnlist(new YxtkAsyncHttpResponseHandler<ParamsModel>(ParamsModel.class) {
            @Override
            public void onSuccess(ParamsModel data) {
                // Clearing first drops anything already loaded. A null group from the server
                // leaves that list empty.
                mUserChannels.clear();
                mOtherChannels.clear();
                if (data.getColumninfo() != null) {
                    mUserChannels.addAll(data.getColumninfo());
                }
                if (data.getColumnotherinfo() != null) {
                    mOtherChannels.addAll(data.getColumnotherinfo());
                }
                // Caching the server's lists lets the next visit skip the request.
                CacheManager.saveObject(ChannelActivity.this, mUserChannels, CACHE_KEY_USER_CHANNEL_LIST);
                CacheManager.saveObject(ChannelActivity.this, mOtherChannels, CACHE_KEY_OTHER_CHANNEL_LIST);
                mUserAdapter.notifyDataSetChanged();
                mOtherAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onChannelsChanged() {
        mChanged = true;
        mUserAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // The flag is reset before saving, so a second finish call neither saves nor posts again.
        if (mChanged) {
            mChanged = false;
            saveChannels();
        }
        super.finish();
    }

    /**
     * 缓存两组频道，把我的频道id（逗号分隔）存到服务器，并让首页按新顺序重建频道栏。
     */
    private void saveChannels() {
        // Copies are cached and posted, so later edits to the live lists don't alter what was
        // stored or sent.
        ArrayList<ColumnInfo> userChannels = new ArrayList<ColumnInfo>(mUserChannels);
        CacheManager.saveObject(this, userChannels, CACHE_KEY_USER_CHANNEL_LIST);
        CacheManager.saveObject(this, new ArrayList<ColumnInfo>(mOtherChannels), CACHE_KEY_OTHER_CHANNEL_LIST);

        // Builds the ids in display order with a comma before every id but the first; for example,
        // ids 3, 7 and 12 give "3,7,12".
        StringBuilder ids = new StringBuilder();
        for (ColumnInfo info : userChannels) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        // For a guest the new order is kept only in the local cache.
        if (myApp.isLogin()) {
            UserApi.paramsedit(ids.toString(), new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                @Override
                public void onMessage(int errorCode, String errorMessage) {
                    // 本地已保存，服务器失败不打扰用户
                }
            });
        }
        // Posted whether or not the server call was made or succeeded.
        EventBus.getDefault().post(new ReloadChannelBarEvent(userChannels, ""));
    }

    private class ChannelAdapter extends ArrayAdapter<ColumnInfo> {

        ChannelAdapter(List<ColumnInfo> channels) {
            super(ChannelActivity.this, R.layout.screens_item_channel, R.id.txt_channel_name, channels);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass fills the text view from toString; this replaces that text with the
            // channel name.
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(R.id.txt_channel_name)).setText(getItem(position).getName());
            return view;
        }
    }
}
