/*
 * Share panel. It takes a ShareModel from the serialized "extraParams" extra, or builds one from
 * single extras, and shows the circle, collect and report buttons according to flags in that
 * model. Sharing to friends happens in two steps: a click opens friend selection, and the chosen
 * ids come back as a ChoosingFriendEvent through the EventBus registration made in onCreate and
 * removed in onDestroy. Friend sharing, circle sharing and collecting all send a user who is not
 * logged in to login first; circle sharing and collecting then call the server and show a toast on
 * success.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.ext.event.ChoosingFriendEvent;
import com.evsavo.app.ext.event.CollectionEvent;
import com.evsavo.app.extras.ShareModel;
import com.evsavo.app.fragment.SelectFriendsFragment2;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDWorkMessage;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * 分享面板：分享给益友（私聊消息）、分享到微款圈、收藏/取消收藏、举报。
 * 参数是 "extraParams" 里的 ShareModel；旧调用方只带 EXTRA_SHARE_* 等单个参数。
 */
public class NewShareFriendsActivity extends BaseExtActivity implements View.OnClickListener {

    /**
     * Passed to the login, friend-selection and report screens, and compared with
     * ChoosingFriendEvent.clzName so that only selections started from this panel are handled.
     */
    private static final String TAG = NewShareFriendsActivity.class.getSimpleName();

    /** 网页资讯：分享为资讯消息，其余分享为作品消息 */
    private static final int SHARE_TYPE_WEB = 5;
    private static final int SHARE_TYPE_NEWS = 6;
    private static final int JOY_TYPE_VOICE = 2;
    private static final int JOY_TYPE_NEWS = 7;

    private static final String DEFUALT_SHARE_TITLE = "精彩内容分享";
    private static final String DEFUALT_SHARE_CONTENT = "点击查看更多精彩内容";

    private ShareModel mShareModel;
    private TextView mCollectionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_new_share_friends);
        EventBus.getDefault().register(this);

        // If the model is missing, it is rebuilt from the older single extras. Share type defaults
        // to 0, and any field without an extra keeps the value a new ShareModel gives it.
        mShareModel = (ShareModel) getIntent().getSerializableExtra("extraParams");
        if (mShareModel == null) {
            Intent intent = getIntent();
            mShareModel = new ShareModel();
            mShareModel.setShareType(intent.getIntExtra("EXTRA_SHARE_TYPE", 0));
            mShareModel.setMarketId(intent.getStringExtra("EXTRA_MARKET_ID"));
            mShareModel.setShareTitle(intent.getStringExtra("EXTRA_SHARE_TITLE"));
            mShareModel.setShareContent(intent.getStringExtra("EXTRA_SHARE_CONTENT"));
            mShareModel.setShareUrl(intent.getStringExtra("EXTRA_SHARE_URL"));
            mShareModel.setShareThumbUrl(intent.getStringExtra("EXTRA_THUMB_URL"));
        }

        findViewById(R.id.share_friends_button).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.share_panel_outside).setOnClickListener(this);

        View circleButton = findViewById(R.id.share_circle_button);
        // The circle button shows only when the model allows circle sharing; the report button
        // below shows only when getReport() is 1.
        circleButton.setVisibility(mShareModel.isWhetherShareCircle() ? View.VISIBLE : View.GONE);
        circleButton.setOnClickListener(this);

        // 调用方对可收藏的内容传 true（作品列表、已登录的详情页）
        mCollectionButton = (TextView) findViewById(R.id.collection_button);
        mCollectionButton.setVisibility(mShareModel.isCollectionHide() ? View.VISIBLE : View.GONE);
        mCollectionButton.setOnClickListener(this);
        // The label follows the model's collection state, where 1 means already collected.
        showCollection();

        View reportButton = findViewById(R.id.report_button);
        reportButton.setVisibility(mShareModel.getReport() == 1 ? View.VISIBLE : View.GONE);
        reportButton.setOnClickListener(this);
    }

    private void showCollection() {
        mCollectionButton.setText(mShareModel.getCollection() == 1 ? R.string.screens_share_collected
                : R.string.screens_share_collect);
    }

    @Override
    public void onClick(View view) {
        // Quick repeated taps on the same view are dropped, so one gesture cannot send a request
        // twice.
        if (EventUtils.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.share_friends_button:
                if (!myApp.isLogin()) {
                    UIHelper2.showLogin(this, TAG);
                    return;
                }
                // 选好的好友以 ChoosingFriendEvent 回来
                UIHelper2.showSelectFriends(this, SelectFriendsFragment2.SHARE, TAG);
                break;
            case R.id.share_circle_button:
                if (!myApp.isLogin()) {
                    UIHelper2.showLogin(this, TAG);
                    return;
                }
                // Shares the content id with the resolved title; the panel closes only after the
                // server reports success.
                YXTKApi.recommendedtoshare(mShareModel.getMarketId(), shareTitle(), 1,
                        new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                toast("分享成功");
                                finish();
                            }
                        });
                break;
            case R.id.collection_button:
                if (!myApp.isLogin()) {
                    UIHelper2.showLogin(this, TAG);
                    return;
                }
                // 服务器按收藏状态切换
                WorksApi.saveWorksFavorites(mShareModel.getMarketId(), "",
                        new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                // The local state flips only after the server call succeeds, so a
                                // collected value of 1 becomes 0. CollectionEvent passes the new
                                // value to other screens.
                                int collection = mShareModel.getCollection() == 1 ? 0 : 1;
                                mShareModel.setCollection(collection);
                                showCollection();
                                toast(collection == 1 ? "收藏成功" : "已取消收藏");
                                EventBus.getDefault().post(new CollectionEvent(collection));
                            }
                        });
                break;
            case R.id.report_button:
                // The report screen opens and the panel closes right away.
                UIHelper2.showReport(this, shareTitle(), mShareModel.getMarketId(), 0);
                finish();
                break;
            case R.id.btn_cancel:
            case R.id.share_panel_outside:
                finish();
                break;
        }
    }

    /**
     * 好友选择结果："|" 分隔的用户id，每人发一条私聊消息。
     */
    public void onEventMainThread(ChoosingFriendEvent event) {
        // Ignores selections made for other screens and selections with no ids.
        if (!TAG.equals(event.clzName) || StringUtils.isEmpty(event.retids)) {
            return;
        }
        // Ids are split on "|", so "a||b" sends to a and b and skips the empty piece; each friend
        // gets a freshly built message.
        for (String id : event.retids.split("\\|")) {
            if (StringUtils.isEmpty(id)) {
                continue;
            }
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, buildMessage(),
                    "", "", null, null);
        }
        // Success is shown once the loop has handed each message to RongIM; no send callback is
        // passed.
        toast("分享成功");
        finish();
    }

    /**
     * Share types 5 and 6 become a YDJoyMessage whose joy type is 2 when the model says 2 and 7
     * otherwise; every other type becomes a YDWorkMessage. An empty content falls back to the
     * default text.
     */
    private MessageContent buildMessage() {
        String content = !StringUtils.isEmpty(mShareModel.getShareContent()) ? mShareModel.getShareContent()
                : DEFUALT_SHARE_CONTENT;
        int shareType = mShareModel.getShareType();
        if (shareType == SHARE_TYPE_WEB || shareType == SHARE_TYPE_NEWS) {
            YDJoyMessage message = new YDJoyMessage();
            int joyType = mShareModel.getJoytype();
            message.setJoyType(joyType == JOY_TYPE_VOICE ? JOY_TYPE_VOICE : JOY_TYPE_NEWS);
            message.setJoyId(mShareModel.getMarketId());
            message.setWapUrl(mShareModel.getShareUrl());
            message.setTitle(shareTitle());
            message.setDesc(content);
            message.setThumbUrl(mShareModel.getShareThumbUrl());
            return message;
        }
        YDWorkMessage message = new YDWorkMessage();
        message.setWorkId(mShareModel.getMarketId());
        message.setTitle(shareTitle());
        message.setDesc(content);
        message.setThumbUrl(mShareModel.getShareThumbUrl());
        return message;
    }

    /**
     * An empty or missing title is replaced by the default title for messages, circle shares and
     * reports.
     */
    private String shareTitle() {
        return !StringUtils.isEmpty(mShareModel.getShareTitle()) ? mShareModel.getShareTitle() : DEFUALT_SHARE_TITLE;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
