package com.evsavo.app.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.im.message.CardMessage;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Friends through their screens: a user's profile, a friend request, the following and fans
 * lists of 我的, user search, a user's card shared to friends.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static final String PASSWORD = "secret1";

    private Application mApp;

    @Before
    public void setUp() {
        AppSession.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Another user's profile shows its id; its works tab lists what the user published. */
    @Test
    public void profileShowsUserAndItsWorksTab() {
        String uid = uid(AppSession.newUser(PASSWORD));
        String text = "profile-work-" + System.nanoTime();
        Reply<Result> published = new Reply<>(Result.class);
        WorksApi.saveWorksInfo("", "", "", "2", text, "生活", "", "0.0", "0.0", "", "", "", "http://img.example/p.jpg", "", published);
        published.get();
        AppSession.newUser(PASSWORD);

        Activity profile = openProfile(uid);
        Screens.awaitShown(profile, "益友号 （" + uid + "）");
        Screens.tap(profile.findViewById(R.id.works_button));
        Screens.awaitShown(profile, text);
    }

    /** Chat with a followed user who does not follow back, today's strangers used up: a request with a reason. */
    @Test
    public void friendRequestCarriesTheReason() {
        UserResult b = AppSession.newUser(PASSWORD);
        AppSession.newUser(PASSWORD);
        // what LoginFragment keeps of a login whose stranger chats for today are used up
        StrangerLimitUtil.setStrangerChatNumber(0);
        StrangerLimitUtil.setStrangerChatLimit(0);

        Activity profile = openProfile(uid(b));
        Screens.click(profile, "关注TA");
        Screens.awaitShown(profile, "取消关注");
        Screens.click(profile, "聊天");
        Activity request = Screens.openNext();
        ((EditText) request.findViewById(R.id.ed_details)).setText("同事，想认识你");
        Screens.click(request, "发送");
        Backend.await(() -> "好友请求发送成功，请耐心等候".equals(Screens.toast()));

        logIn(b);
        Reply<FriendList> requests = new Reply<>(FriendList.class);
        FriendApi.findprivatechat(1, 20, requests);
        assertEquals("同事，想认识你", requests.get().getRows().get(0).getPrivatechatcontent());
    }

    /** 我的 -> following lists the followed user; 取消关注 drops the row and the follow. */
    @Test
    public void followingListUnfollows() {
        UserResult b = AppSession.newUser(PASSWORD);
        AppSession.newUser(PASSWORD);
        follow(b);

        Activity following = openFromMe(R.id.ll_me_follow);
        String name = b.getUserinfo().getNickname();
        Screens.awaitShown(following, name);
        Screens.tap(Screens.find(Screens.find(following.getWindow().getDecorView(), name), "取消关注"));
        Backend.await(() -> Screens.find(following.getWindow().getDecorView(), name) == null);
        assertEquals(0, friends("0").getCount().intValue());
    }

    /** 我的 -> fans lists the fan; "+ 关注" follows back, and both are friends. */
    @Test
    public void fansListFollowsBack() {
        UserResult me = AppSession.newUser(PASSWORD);
        UserResult fan = AppSession.newUser(PASSWORD);
        follow(me);
        logIn(me);

        Activity fans = openFromMe(R.id.ll_me_fans);
        String name = fan.getUserinfo().getNickname();
        Screens.awaitShown(fans, name);
        Screens.tap(Screens.find(Screens.find(fans.getWindow().getDecorView(), name), "+ 关注"));
        Screens.awaitShown(fans, "— 取消关注");
        // The row shows the new status before the server's answer, so the test waits for the server.
        Backend.await(() -> !friends("1").getRows().isEmpty());
        FriendEntity friend = friends("1").getRows().get(0);
        assertEquals(fan.getUserinfo().getUid(), friend.getFuserid());
    }

    /** The user search finds a user by id; the row opens that user's profile. */
    @Test
    public void searchFindsUserById() {
        UserResult b = AppSession.newUser(PASSWORD);
        AppSession.newUser(PASSWORD);

        UIHelper2.showSearchFriends(mApp);
        Activity search = Screens.openNext();
        ((EditText) search.findViewById(R.id.edt_search)).setText(uid(b));
        Screens.click(search, "搜索");
        Screens.click(search, b.getUserinfo().getNickname());
        Activity profile = Screens.openNext();
        Screens.awaitShown(profile, "益友号 （" + uid(b) + "）");
    }

    /** A profile's share picks a friend, who is sent the user's card. */
    @Test
    public void profileCardIsSharedToPickedFriend() {
        UserResult b = AppSession.newUser(PASSWORD);
        UserResult friend = AppSession.newUser(PASSWORD);
        UserResult me = AppSession.newUser(PASSWORD);
        follow(friend);
        logIn(friend);
        follow(me);
        logIn(me);
        new RongCloundLogin().initIMLogin(true, false);
        Backend.await(() -> uid(me).equals(RongIMClient.getInstance().getCurrentUserId()));

        // the IM's local history outlives a backend restarted in this JVM (which hands out uids again)
        int before = history(uid(friend)).size();

        Activity profile = openProfile(uid(b));
        Screens.awaitShown(profile, "益友号");
        Screens.tap(profile.findViewById(R.id.share_button));
        Activity picker = Screens.openNext();
        Screens.click(picker, friend.getUserinfo().getNickname());
        Screens.click(picker, "确定");
        Backend.await(() -> "分享成功".equals(Screens.toast()));
        Backend.await(() -> history(uid(friend)).size() == before + 1
                && history(uid(friend)).get(before).getSentStatus() == Message.SentStatus.SENT);
        assertEquals(uid(b), ((CardMessage) history(uid(friend)).get(before).getContent()).getUserId());
    }

    // ---------------------------------------------------------------- steps

    private Activity openProfile(String uid) {
        UIHelper2.showPersonalInformation(mApp, uid);
        return Screens.openNext();
    }

    /** The main screen's 我的 tab, then one of its rows. */
    private Activity openFromMe(int row) {
        Activity main = Screens.open(new Intent(mApp, MainFrameActivity.class));
        Screens.tap(main.findViewById(R.id.main_tab_me));
        Screens.awaitShown(main, "我的");
        View item = main.findViewById(row);
        assertTrue(item.isShown());
        Screens.tap(item);
        return Screens.openNext();
    }

    /** The logged-in user follows user (the profile's 关注TA does the same call). */
    private static void follow(UserResult user) {
        Reply<FollowModel> follow = new Reply<>(FollowModel.class);
        FriendApi.getForfocus(uid(user), follow);
        follow.get();
    }

    /** The logged-in user's follows ("0") or friends ("1"). */
    private static FriendList friends(String status) {
        Reply<FriendList> list = new Reply<>(FriendList.class);
        FriendApi.queryFriend(1, 20, status, list);
        return list.get();
    }

    private static List<Message> history(String uid) {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, uid);
    }

    private static void logIn(UserResult user) {
        AppSession.logIn(AppSession.login(user.getUserinfo().getPhone(), PASSWORD).get(), PASSWORD);
    }

    private static String uid(UserResult user) {
        return String.valueOf(user.getUserinfo().getUid());
    }
}
