/*
 * Routes navigation requests to app screens by packing arguments into a Bundle, a model object or
 * Intent extras. Most methods pass a page value and a Bundle to showSimpleBackPage or
 * showSimpleBackPageForResult, which nest that Bundle and open SimpleBackActivity2 through
 * AppContext. The rest start a dedicated Activity with an Intent or open a RongIM conversation.
 * Methods tagged with YDLocalActionTag take a Context plus at most one model whose class matches
 * paramsClzName, and most adapt that model to an untagged overload. The class keeps no state, so
 * the extra key strings written here must match the ones the target screen reads.
 */
package com.evsavo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.hybrid.YDLocalActionTag;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.bean.FansModel;
import com.evsavo.app.bean.FriendFilterModel;
import com.evsavo.app.bean.SimpleBackPage2;
import com.evsavo.app.ext.ui.NewShareFriendsActivity;
import com.evsavo.app.extras.ArticleModel;
import com.evsavo.app.extras.ChatEntity;
import com.evsavo.app.extras.MediaModel;
import com.evsavo.app.extras.PictureBrowseModel;
import com.evsavo.app.extras.ShareModel;
import com.evsavo.app.extras.UserEntity;
import com.evsavo.app.extras.WebViewModel;
import com.evsavo.app.extras.WorksDetailsModel;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.ui.AddCommentsActivity;
import com.evsavo.app.ui.ChannelActivity;
import com.evsavo.app.ui.CustomMediaPlayerActivity;
import com.evsavo.app.ui.GuideActivity;
import com.evsavo.app.ui.SimpleBackActivity2;
import com.evsavo.app.ui.WebViewExtActivity;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UIHelper2 {

    /*********************************************  Login/Register  ***************************************/

    @YDLocalActionTag(actionName = "loginAction")
    public static void showLogin(Context context) {
        // Delegates with an empty source key, so the login page gets an extra_from_clz entry even
        // when opened as a tagged action.
        showLogin(context, "");
    }

    /*********************************************  Article detail  ***************************************/

    @YDLocalActionTag(actionName = "articleDetailAction", paramsClzName = "com.evsavo.app.extras.WorksDetailsModel")
    public static void showArticleDetail(Context context, WorksDetailsModel worksDetailsModel) {
        // Builds the same Bundle layout as the int showWorksDetails overload. joy_type is fixed at
        // -1 and the source key is empty. The share-circle flag is read from the model, so the
        // model must be non-null, and then the whole model is stored under extraParams.
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_clz", "");
        bundle.putInt("joy_type", -1);
        bundle.putBoolean("extra_whether_share_circle", worksDetailsModel.isWhetherShareCircle());
        bundle.putSerializable("extraParams", worksDetailsModel);
        showSimpleBackPage(context, SimpleBackPage2.showArticleDetail.getValue(), bundle);
    }

    /*********************************************  Chat  ***************************************/

    @YDLocalActionTag(actionName = "privateChatAction", paramsClzName = "com.evsavo.app.extras.ChatEntity")
    public static void startPrivateChat(Context context, ChatEntity chatEntity) {
        // Opens a one-to-one conversation through the RongIM singleton using the entity's target
        // id and title, and passes the Context straight to the library.
        RongIM.getInstance().startPrivateChat(context, chatEntity.getTargetId(), chatEntity.getTitle());
    }

    /*********************************************  Discussion  ***************************************/

    @YDLocalActionTag(actionName = "discussionChatAction", paramsClzName = "com.evsavo.app.extras.ChatEntity")
    public static void startDiscussionChat(Context context, ChatEntity chatEntity) {
        // Uses the same two ChatEntity fields as startPrivateChat but opens a discussion-group
        // conversation instead.
        RongIM.getInstance().startDiscussionChat(context, chatEntity.getTargetId(), chatEntity.getTitle());
    }

    /*********************************************  Video Player  ***************************************/

    @YDLocalActionTag(actionName = "videoPlayerAction", paramsClzName = "com.evsavo.app.extras.MediaModel")
    public static void showCustomMediaPlayer(Context context, MediaModel model) {
        // Only url and thumb come from the model. Both durations are 0 and the playing flag is
        // false, so the player gets no resume position.
        showCustomMediaPlayer(context, model.getUrl(), model.getThumb(), 0, 0, false);
    }

    /*********************************************  Share  ***************************************/

    @YDLocalActionTag(actionName = "shareAction", paramsClzName = "com.evsavo.app.extras.ShareModel")
    public static void showShare(Context context, ShareModel shareModel) {
        // Starts the share screen directly with the caller's model under extraParams. No NEW_TASK
        // flag is set, so the Context must be able to start activities itself, such as an
        // Activity.
        Intent intent = new Intent(context, NewShareFriendsActivity.class);
        intent.putExtra("extraParams", shareModel);
        context.startActivity(intent);
    }

    /*********************************************  WebView  ***************************************/

    @YDLocalActionTag(actionName = "openUrlAction", paramsClzName = "com.evsavo.app.extras.WebViewModel")
    public static void showWebViewForNews(Context context, WebViewModel model) {
        // A null url shows a toast and opens nothing. An empty string still passes this check and
        // opens the web page.
        if (model.getUrl() == null) {
            ToastUtil.showCustomToast("链接有误");
        } else {
            Intent intent = new Intent(context, WebViewExtActivity.class);
            // NEW_TASK allows this start from a non-Activity Context such as the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The caller's model is changed before it is sent, so pages opened through this action
            // always hide the collection control.
            model.setCollectionHide(true);
            intent.putExtra("extraParams", model);
            context.startActivity(intent);
        }
    }

    /*********************************************  Article list  ***************************************/

    @YDLocalActionTag(actionName = "articleListAction", paramsClzName = "com.evsavo.app.extras.ArticleModel")
    public static void showColumnDetailFragment(Context context, ArticleModel articleModel) {
        // Converts the hybrid ArticleModel into a ColumnInfo with an empty source key. The article
        // name fills both type and name. The id and typeid decide the page in the three-argument
        // overload: id 2 opens the video list and typeid 8 opens the preferential list.
        ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.setId(articleModel.getId());
        columnInfo.setTypeid(articleModel.getTypeid());
        columnInfo.setType(articleModel.getName());
        columnInfo.setUrl(articleModel.getUrl());
        columnInfo.setName(articleModel.getName());
        showColumnDetailFragment(context, "", columnInfo);
    }

    /*********************************************  Publish works  ***************************************/

    @YDLocalActionTag(actionName = "publicWorksAction")
    public static void showPublishWorks(Context context) {
        // Tagged alias for showReleased, which opens the RELEASED page with no arguments.
        showReleased(context);
    }

    /*********************************************  User  ***************************************/

    @YDLocalActionTag(actionName = "userInfoAction", paramsClzName = "com.evsavo.app.extras.UserEntity")
    public static void showPersonalInformation(Context context, UserEntity userEntity) {
        // Only the user id is forwarded. The page receives it under extra_uid and no other field
        // of the entity.
        showPersonalInformation(context, userEntity.getUserId());
    }

    /*********************************************  Pictures Browse  ***************************************/

    @YDLocalActionTag(actionName = "picturesBrowseAction", paramsClzName = "com.evsavo.app.extras.PictureBrowseModel")
    public static void showPictureBrowse(Context context, PictureBrowseModel pictureBrowseModel) {
        // Stores the caller's model as it is. The array-based overload builds the same model from
        // photos and a position and sends it to the same page.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraParams", pictureBrowseModel);
        showSimpleBackPage(context, SimpleBackPage2.PICTURE_BROWSE.getValue(), bundle);
    }

    /**
     * Opens the search-recommend page with an empty argument Bundle. The four-argument overload
     * sends url, tag and name to the same page.
     */
    @YDLocalActionTag(actionName = "homeSearchAction")
    public static void showSearchRecommend(Context context) {
        Bundle bundle = new Bundle();
        showSimpleBackPage(context, SimpleBackPage2.SEARCH_RECOMMEND.getValue(), bundle);
    }

    /**
     * Passes the caller's Bundle through unchanged, so it may carry any keys the login page reads,
     * or be null.
     */
    public static void showLogin(Context context, Bundle bundle) {
        showSimpleBackPage(context, SimpleBackPage2.showLogin.getValue(), bundle);
    }

    /**
     * The caller's key goes under extra_from_clz, the same key the article-detail paths use for
     * their source.
     */
    public static void showLogin(Context context, String mkey) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_clz", mkey);
        showSimpleBackPage(context, SimpleBackPage2.showLogin.getValue(), bundle);
    }

    /**
     * The caller's Bundle becomes the nested page arguments unchanged.
     */
    public static void showRegister(Context context, Bundle bundle) {
        showSimpleBackPage(context, SimpleBackPage2.REGISTER.getValue(), bundle);
    }

    /**
     * The caller's Bundle becomes the nested page arguments unchanged, for the REGISTER_ADD page.
     */
    public static void showRegisterAdd(Context context, Bundle bundle) {
        showSimpleBackPage(context, SimpleBackPage2.REGISTER_ADD.getValue(), bundle);
    }

    /**
     * A null argument Bundle is still accepted. showSimpleBackPage stores the page value and puts
     * a null nested Bundle.
     */
    public static void showForget(Context context) {
        showSimpleBackPage(context, SimpleBackPage2.FORGET.getValue(), null);
    }

    /**
     * The caller's Bundle is forwarded as the confirm-password page arguments.
     */
    public static void showConfirmPwd(Context context, Bundle bundle) {
        showSimpleBackPage(context, SimpleBackPage2.CONFIRM_PWD.getValue(), bundle);
    }

    /**
     * Opens the RELEASED page with no arguments. showPublishWorks routes here as well.
     */
    public static void showReleased(Context context) {
        showSimpleBackPage(context, SimpleBackPage2.RELEASED.getValue(), null);
    }

    /**
     * Opens the page for a result with request code 2, which the calling Activity's result handler
     * receives. The cast in showSimpleBackPageForResult requires the Context to be an Activity.
     */
    public static void showTypeName(Context context) {
        showSimpleBackPageForResult(context, SimpleBackPage2.TYPE_NAME.getValue(), 2, null);
    }

    /**
     * The reported user, article id and numeric type travel as separate flat keys rather than a
     * model.
     */
    public static void showReport(Context context, String userName, String articleId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("articleId", articleId);
        bundle.putInt("type", type);
        showSimpleBackPage(context, SimpleBackPage2.REPORT.getValue(), bundle);
    }

    /**
     * The uid goes under userId and the caller key under clzName. These key names differ from the
     * ones other pages use for similar data.
     */
    public static void showRequestFollow(Context context, String uid, String mkey) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", uid);
        bundle.putString("clzName", mkey);
        showSimpleBackPage(context, SimpleBackPage2.REQUEST_FOLLOW.getValue(), bundle);
    }

    /**
     * The mode goes under extra_mode, the same key the friend-selection pages use.
     */
    public static void showNewFriend(Context context, int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        showSimpleBackPage(context, SimpleBackPage2.NEW_FRIEND.getValue(), bundle);
    }

    /**
     * The list is cast to ArrayList to be stored as Serializable, so it must actually be an
     * ArrayList at runtime. Any other List implementation throws ClassCastException here.
     */
    public static void showNewPersonalLetter(Context context, List<Long> ids) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_ids", (ArrayList) ids);
        showSimpleBackPage(context, SimpleBackPage2.NEW_PERSONAL_LETTER.getValue(), bundle);
    }

    public static void showNewShareFriends(Context context, int shareType, String shareTitle, String marketId,
                                           String shareContent, String shareUrl, String shareThumbUrl, String marketPrice,
                                           String mediaUrl, int collection, int report, boolean collectionHide, int joytype,
                                           String fromClz, boolean whetherShareCircle, String messageBody) {
        // Flattens every argument into a ShareModel and starts the share screen the same way
        // showShare does. Argument order differs from setter order: shareTitle is the second
        // parameter but is set after shareContent.
        Intent intent = new Intent(context, NewShareFriendsActivity.class);
        ShareModel model = new ShareModel();
        model.setShareType(shareType);
        model.setMarketId(marketId);
        model.setShareContent(shareContent);
        model.setShareTitle(shareTitle);
        model.setShareUrl(shareUrl);
        model.setShareThumbUrl(shareThumbUrl);
        model.setMediaUrl(mediaUrl);
        model.setMarketPrice(marketPrice);
        model.setCollection(collection);
        model.setReport(report);
        model.setCollectionHide(collectionHide);
        model.setJoytype(joytype);
        model.setFromClz(fromClz);
        model.setWhetherShareCircle(whetherShareCircle);
        model.setMessageBody(messageBody);
        intent.putExtra("extraParams", model);
        context.startActivity(intent);
    }

    /**
     * Builds the same model the tagged overload receives. For example, photos {a, b, c} with
     * position 1 opens the browser on b, assuming position is a zero-based index into photos.
     */
    public static void showPictureBrowse(Context context, String[] photos, int position) {
        PictureBrowseModel model = new PictureBrowseModel();
        model.setPhotos(photos);
        model.setPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extraParams", model);
        showSimpleBackPage(context, SimpleBackPage2.PICTURE_BROWSE.getValue(), bundle);
    }

    /**
     * Unlike showPictureBrowse, the photos and position go as flat keys, and the delete flag is
     * stored under extra_current_flag.
     */
    public static void showReleasePictureBrowse(Context context, String[] photos, int currentPosition, boolean delete) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_photo_urls", photos);
        bundle.putInt("extra_current_position", currentPosition);
        bundle.putBoolean("extra_current_flag", delete);
        // Request code 100 identifies this result to the calling Activity, which must be the
        // Context because of the cast in showSimpleBackPageForResult.
        showSimpleBackPageForResult(context, SimpleBackPage2.RELEASED_PICTURE_BROWSE.getValue(), 100, bundle);
    }

    /**
     * This int overload writes joytype under joy_type. The model carries only the wid, and the
     * other flags sit beside it as separate keys.
     */
    public static void showWorksDetails(Context context, String wid, String fromClz, int joytype, boolean whetherShareCircle) {
        Bundle bundle = new Bundle();
        WorksDetailsModel worksDetailsModel = new WorksDetailsModel();
        worksDetailsModel.setWid(wid);
        bundle.putSerializable("extraParams", worksDetailsModel);
        bundle.putString("extra_from_clz", fromClz);
        bundle.putInt("joy_type", joytype);
        bundle.putBoolean("extra_whether_share_circle", whetherShareCircle);
        showSimpleBackPage(context, SimpleBackPage2.showArticleDetail.getValue(), bundle);
    }

    /**
     * This String overload stores the type under work_type and writes no joy_type entry, unlike
     * the int overload and showArticleDetail.
     */
    public static void showWorksDetails(Context context, String wid, String fromClz, String wType, boolean whetherShareCircle) {
        Bundle bundle = new Bundle();
        WorksDetailsModel worksDetailsModel = new WorksDetailsModel();
        worksDetailsModel.setWid(wid);
        bundle.putSerializable("extraParams", worksDetailsModel);
        bundle.putString("extra_from_clz", fromClz);
        bundle.putString("work_type", wType);
        bundle.putBoolean("extra_whether_share_circle", whetherShareCircle);
        showSimpleBackPage(context, SimpleBackPage2.showArticleDetail.getValue(), bundle);
    }

    /**
     * The parameter type requires an Activity. The ids and the nickname travel as plain Intent
     * extras rather than a model.
     */
    public static void showAddComments(Activity context, String uid, String wid, String parentId, String replyNikeName) {
        Intent intent = new Intent(context, AddCommentsActivity.class);
        intent.putExtra("extra_author_id", uid);
        intent.putExtra("extra_works_id", wid);
        intent.putExtra("extra_parent_id", parentId);
        intent.putExtra("extra_replay_nike_name", replyNikeName);
        context.startActivity(intent);
    }

    /**
     * Uses the same three keys as showSearchRecommend but opens the SEARCH_VIDEO page.
     */
    public static void showSearchVideo(Context context, String url, String fromClz, String fromName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_url", url);
        bundle.putString("extra_search_tag", fromClz);
        bundle.putString("extra_search_name", fromName);
        showSimpleBackPage(context, SimpleBackPage2.SEARCH_VIDEO.getValue(), bundle);
    }

    /**
     * Uses the same three keys as showSearchVideo but opens the SEARCH_RECOMMEND page.
     */
    public static void showSearchRecommend(Context context, String url, String fromClz, String fromName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_url", url);
        bundle.putString("extra_search_tag", fromClz);
        bundle.putString("extra_search_name", fromName);
        showSimpleBackPage(context, SimpleBackPage2.SEARCH_RECOMMEND.getValue(), bundle);
    }

    /**
     * Here extra_search_tag holds an int, while the video and recommend search pages store a
     * String under the same key, so each page must read it with the matching type.
     */
    public static void showSearchCollection(Context context, int fromClz) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_search_tag", fromClz);
        showSimpleBackPage(context, SimpleBackPage2.SEARCH_COLLECTION.getValue(), bundle);
    }

    /**
     * This is the base selection call: a mode and a caller key with no title or locked ids.
     */
    public static void showSelectFriends(Context context, int mode, String clzName) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        bundle.putString("extra_clzName", clzName);
        showSimpleBackPage(context, SimpleBackPage2.SELECT_FRIENDS.getValue(), bundle);
    }

    /**
     * Same as the two-key overload plus a title under extra_title.
     */
    public static void showSelectFriends(Context context, int mode, String clzName, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        bundle.putString("extra_clzName", clzName);
        bundle.putString("extra_title", title);
        showSimpleBackPage(context, SimpleBackPage2.SELECT_FRIENDS.getValue(), bundle);
    }

    /**
     * This overload sends no caller key. It carries the target id and the ids to lock under
     * extra_locked_ids, the same key showChoiceSelectFriendsFragment uses.
     */
    public static void showSelectFriends(Context context, int mode, String targetId, String[] ids) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_mode", mode);
        bundle.putString("extra_target_id", targetId);
        bundle.putStringArray("extra_locked_ids", ids);
        showSimpleBackPage(context, SimpleBackPage2.SELECT_FRIENDS.getValue(), bundle);
    }

    /**
     * The Bundle carries the video url, the preview image, the total and current durations, and
     * whether the video was playing.
     */
    public static void showCustomMediaPlayer(Context context, String mVideoUrl, String previewPhotoUrl, int videoDuration, int currentVideoDuration, boolean videoIsPlaying) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_video_url", mVideoUrl);
        bundle.putString("extra_preview_photo_url", previewPhotoUrl);
        bundle.putInt("extra_video_duration", videoDuration);
        bundle.putInt("extra_current_video_duration", currentVideoDuration);
        bundle.putBoolean("extra_video_is_playing", videoIsPlaying);
        // Goes through AppContext.gotoActivity directly rather than through a SimpleBack page
        // value.
        AppContext.getInstance().gotoActivity(context, CustomMediaPlayerActivity.class, bundle);
    }

    /**
     * 显示个人信息
     */
    public static void showPersonalInformation(Context context, String uid) {
        // The uid is stored under extra_uid. The tagged overload reaches this page with
        // userEntity.getUserId().
        Bundle bundle = new Bundle();
        bundle.putString("extra_uid", uid);
        showSimpleBackPage(context, SimpleBackPage2.PERSONAL_INFORMATION.getValue(), bundle);
    }

    /**
     * 梦礼
     */
    public static void showDreamMoney(Context context) {
        // Opens the DREAM_MONEY page with a null argument Bundle.
        showSimpleBackPage(context, SimpleBackPage2.DREAM_MONEY.getValue(), null);
    }

    /**
     * 本地通讯录好友
     */
    public static void showSearchLocalFriends(Context context, List<FriendFilterModel> mModels, List<FansModel> mFriendsList, int position, String clzName) {
        // Both lists are cast to Serializable, so they must be serializable List implementations
        // such as ArrayList. The position argument is used as the request code, so it must be a
        // valid request code for the calling Activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_fans_model", (Serializable) mFriendsList);
        bundle.putSerializable("extra_filter_model", (Serializable) mModels);
        bundle.putString("extra_clzName", clzName);
        showSimpleBackPageForResult(context, SimpleBackPage2.SEARCH_LOCAL_FRIENDS.getValue(), position, bundle);
    }

    /**
     * 添加朋友 - 搜索
     */
    public static void showSearchFriends(Context context) {
        // Opens the SEARCH_FRIENDS page with no arguments.
        showSimpleBackPage(context, SimpleBackPage2.SEARCH_FRIENDS.getValue(), null);
    }

    /**
     * The withdrawal ceiling travels as a double under extra_max_money.
     */
    public static void showExtractMoney(Context context, double maxMoney) {
        Bundle bundle = new Bundle();
        bundle.putDouble("extra_max_money", maxMoney);
        showSimpleBackPage(context, SimpleBackPage2.EXTRACT_MONEY.getValue(), bundle);
    }

    /**
     * The completed amount is stored under extra_money, a different key from the ceiling in
     * showExtractMoney.
     */
    public static void showCompleteWithdrawals(Context context, double finish_money) {
        Bundle bundle = new Bundle();
        bundle.putDouble("extra_money", finish_money);
        showSimpleBackPage(context, SimpleBackPage2.COMPLETE_WITHDRAWALS.getValue(), bundle);
    }

    /**
     * Opens the MY_ATTENTION page with no arguments.
     */
    public static void showMyAttention(Context context) {
        showSimpleBackPage(context, SimpleBackPage2.MY_ATTENTION.getValue(), null);
    }

    public static void showChannel(Context context) {
        // NEW_TASK is required because the start below goes through the application instance, not
        // an Activity.
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts through AppContext rather than through the given Context.
        AppContext.getInstance().startActivity(intent);
    }

    /**
     * 显示地理位置
     *
     * @param context
     */
    public static void showLocation(Context context) {
        // Opens the LOCATION page with a null argument Bundle.
        showSimpleBackPage(context, SimpleBackPage2.LOCATION.getValue(), null);
    }

    /**
     * 点击别人分享的梦想币红包
     *
     * @param context
     */
    public static void showMailbox(Context context, int state) {
        // The state is stored under the upper-case key STATE, unlike the extra_ prefixed keys
        // elsewhere.
        Bundle bundle = new Bundle();
        bundle.putInt("STATE", state);
        showSimpleBackPage(context, SimpleBackPage2.MAILBOX.getValue(), bundle);
    }

    /**
     * 显示红包详细信息和抢取红包
     *
     * @param context
     * @param url
     * @param name
     * @param money
     * @param uid
     */
    public static void showMailboxRedOpen(Context context, String url, String name, Long money, String uid, Long fanstatus) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        bundle.putString("uid", uid);
        // putLong unboxes money and fanstatus, so both must be non-null or a NullPointerException
        // is thrown before the page opens.
        bundle.putLong("money", money);
        bundle.putLong("fanstatus", fanstatus);
        showSimpleBackPage(context, SimpleBackPage2.MAILBOX_RED_OPEN.getValue(), bundle);
    }

    /**
     * 创建讨论组
     *
     * @param context
     */
    public static void showSelectDiscussion(Context context) {
        // Opens the discussion-group creation page with no arguments.
        showSimpleBackPage(context, SimpleBackPage2.SELECT_DISCUSSION.getValue(), null);
    }

    /**
     * 私信
     *
     * @param context
     */
    public static void showPrivateletter(Context context) {
        // Opens the PRIVATE_LETTER page with a null argument Bundle.
        showSimpleBackPage(context, SimpleBackPage2.PRIVATE_LETTER.getValue(), null);
    }

    /**
     * 选择讨论组退出
     *
     * @param context
     */
    public static void showChoiceSelectFriendsFragment(Context context, String[] ids, String[] choiceIds, int mode) {
        // The locked ids and the chosen ids are kept under separate keys, and the mode goes under
        // extra_mode.
        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_locked_ids", ids);
        bundle.putStringArray("extra_choice_ids", choiceIds);
        bundle.putInt("extra_mode", mode);
        showSimpleBackPage(context, SimpleBackPage2.CHOICE_SELECT_FRIENDS.getValue(), bundle);
    }

    /**
     * 显示作品列表
     *
     * @param context
     * @param fromColzName
     */
    public static void showColumnDetailFragment(Context context, String fromColzName, ColumnInfo columnInfo) {
        // The source key goes in first so that every branch below passes it on.
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_clz", fromColzName);

        // The id is checked before the typeid, so id 2 always opens the video list. For example,
        // id 5 with typeid 8 opens the preferential page with column_id "5". Id 5 with a null
        // typeid opens the general list with column_type "-1".
        if (columnInfo.getId() == 2) {
            bundle.putString("api_url", columnInfo.getUrl());
            bundle.putString("tab_title", columnInfo.getName());
            /* 快乐视频 */
            showSimpleBackPage(context, SimpleBackPage2.NEWWORKVIDEOFRAGMENT2.getValue(), bundle);
        } else if (columnInfo != null && columnInfo.getTypeid() != null && columnInfo.getTypeid() == 8) {
            /* 优惠 */
            bundle.putString("api_url", columnInfo.getUrl());
            // The preferential page also receives the column id as a String under column_id.
            bundle.putString("tab_title", columnInfo.getName());
            // String.valueOf turns the numeric id into text, so the page must parse it back if it
            // needs a number.
            bundle.putString("column_id", String.valueOf(columnInfo.getId()));
            showSimpleBackPage(context, SimpleBackPage2.NEWWORKPREFERENTIALFRAGMENT.getValue(), bundle);
        } else {
            // A missing typeid becomes -1, so column_type always holds a number string in this
            // branch. For example, typeid 3 gives "3".
            int columnType = columnInfo.getTypeid() != null ? columnInfo.getTypeid() : -1;
            bundle.putString("api_url", columnInfo.getUrl());
            bundle.putString("tab_title", columnInfo.getName());
            bundle.putString("column_type", String.valueOf(columnType));
            showSimpleBackPage(context, SimpleBackPage2.NEWWORKLISTFRAGMENT.getValue(), bundle);
        }
    }

    /**
     * Shared launcher for every SimpleBack page. The page value is checked against SimpleBackPage2
     * first.
     */
    public static void showSimpleBackPage(Context context, int pageValue, Bundle bundle) {
        SimpleBackPage2 page = SimpleBackPage2.getPageByValue(pageValue);
        // An unknown page value is dropped with no error: nothing launches and the caller is not
        // told.
        if (page != null) {
            Bundle newBundle = new Bundle();
            // The page id and the page's own arguments are kept in separate entries, so keys
            // inside the caller's Bundle cannot clash with BUNDLE_KEY_PAGE.
            newBundle.putInt("BUNDLE_KEY_PAGE", pageValue);
            newBundle.putBundle("BUNDLE_KEY_ARGS", bundle);
            // AppContext opens the container Activity, which then chooses the page from
            // BUNDLE_KEY_PAGE.
            AppContext.getInstance().gotoActivity(context, SimpleBackActivity2.class, newBundle);
        }
    }

    /**
     * Uses the same wrapping as showSimpleBackPage but asks for a result with the given request
     * code.
     */
    private static void showSimpleBackPageForResult(Context context, int pageValue, int requestCode, Bundle bundle) {
        SimpleBackPage2 page = SimpleBackPage2.getPageByValue(pageValue);
        if (page != null) {
            Bundle newBundle = new Bundle();
            newBundle.putInt("BUNDLE_KEY_PAGE", pageValue);
            newBundle.putBundle("BUNDLE_KEY_ARGS", bundle);
            // The Context is cast to Activity because only an Activity receives a result. Passing
            // the application Context here throws ClassCastException.
            AppContext.getInstance().gotoActivityForResult((Activity) context, SimpleBackActivity2.class, requestCode, newBundle);
        }
    }

    public static void showWebViewExt(Context context, String url) {
        // NEW_TASK lets this start from any Context. The url is not checked here, unlike the
        // tagged showWebViewForNews.
        Intent intent = new Intent(context, WebViewExtActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebViewModel model = new WebViewModel();
        model.setUrl(url);
        intent.putExtra("extraParams", model);
        context.startActivity(intent);
    }

    /**
     * This overload adds a title and the two share flags to the url. collectionHide is left unset.
     */
    public static void showWebViewExt(Context context, String url, String title, boolean whetherShare, boolean whetherShareCircle) {
        Intent intent = new Intent(context, WebViewExtActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebViewModel model = new WebViewModel();
        model.setTitle(title);
        model.setUrl(url);
        model.setWhetherShare(whetherShare);
        model.setWhetherShareCircle(whetherShareCircle);
        intent.putExtra("extraParams", model);
        context.startActivity(intent);
    }

    /**
     * This is the fullest web-page variant: it sets title, share fields, work id, thumbnail and
     * source name on one model.
     */
    public static void showWebViewForNews(Context context, String title, String shareTitle, String wId, String thumbUrl, String newsUrl, int type, String shareBody,
                                          boolean whetherShare, boolean whetherShareCircle, String fromClzName, boolean collectionHide) {
        Intent intent = new Intent(context, WebViewExtActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WebViewModel model = new WebViewModel();
        model.setTitle(title);
        model.setUrl(newsUrl);
        model.setShareTitle(shareTitle);
        model.setWorksId(wId);
        model.setThumb(thumbUrl);
        // The same type value is written to both messageType and joyType, so the two always match
        // for pages opened here.
        model.setMessageType(type);
        model.setJoyType(type);
        model.setMessageBody(shareBody);
        model.setWhetherShare(whetherShare);
        model.setWhetherShareCircle(whetherShareCircle);
        // Here the caller chooses whether the collection control is hidden, while the tagged
        // overload always hides it.
        model.setCollectionHide(collectionHide);
        model.setFromClz(fromClzName);
        intent.putExtra("extraParams", model);
        context.startActivity(intent);
    }

    public static void startGuidePages(Context context) {
        // No flags are set, so the Context must be able to start activities on its own.
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
