/*
 * Exercises discussion chats through the IM screens against the backend. Each test makes fresh
 * accounts with AppSession, links them with befriend (mutual follows, then me logged in with the
 * IM connected), drives the chat and settings screens through Screens, and checks the server's
 * group record through RongCloudApi.groupInfomsg. Blocking Reply.get calls and Backend.await waits
 * put the asynchronous steps in order, and every test closes its screens afterwards.
 */
package com.evsavo.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.GridView;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.RongCloudApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.GroupInfoModel;
import com.evsavo.app.bean.GroupUserInfoModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Chat screens beyond the text chat: a discussion started from a private chat's settings, a
 * discussion's settings (add, remove, rename), the robot chat's quick-phrase panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    /**
     * Every account here shares it, so logIn can switch to any of them.
     */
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

    /** A private chat's settings, its "+" tile, one more friend picked: a discussion of three opens. */
    @Test
    public void discussionIsStartedFromAChatsSettings() {
        UserResult b = AppSession.newUser(PASSWORD);
        UserResult c = AppSession.newUser(PASSWORD);
        UserResult me = AppSession.newUser(PASSWORD);
        // me is created last; befriend leaves me logged in with the IM connected as me.
        befriend(me, b, c);

        RongIM.getInstance().startPrivateChat(mApp, uid(b), name(b));
        Activity chat = Screens.openNext();
        Screens.click(chat, "设置");
        Activity settings = Screens.openNext();
        GridView users = (GridView) settings.findViewById(R.id.gridView);
        // The grid's last tile is the "+" tile. It is rendered with getView and its headPortrait
        // child is tapped, rather than clicking the grid item.
        Screens.tap(users.getAdapter().getView(users.getCount() - 1, null, users).findViewById(R.id.headPortrait));
        Activity picker = Screens.openNext();
        Screens.click(picker, name(c));
        Screens.click(picker, "确定");
        // The toast confirms the discussion was made; only then is the discussion chat taken from
        // Screens.
        Backend.await(() -> "创建成功".equals(Screens.toast()));

        RongCloudActivity discussion = Screens.openNext();
        // The last path segment of the chat intent's data URI names the conversation type.
        assertEquals("discussion", discussion.getIntent().getData().getLastPathSegment());
        // Members come back in the server's order: me first, then b and c in the order they were
        // picked.
        assertEquals(Arrays.asList(uid(me), uid(b), uid(c)), members(group(discussion.targetId)));
    }

    /** A discussion's settings add a friend, remove a member and rename the discussion. */
    @Test
    public void discussionSettingsAddRemoveRename() {
        UserResult b = AppSession.newUser(PASSWORD);
        UserResult c = AppSession.newUser(PASSWORD);
        UserResult d = AppSession.newUser(PASSWORD);
        UserResult me = AppSession.newUser(PASSWORD);
        befriend(me, b, c, d);
        // Made directly, as the picker would make it, with me first.
        String id = createDiscussion("老同学", uid(me), uid(b), uid(c));

        RongIM.getInstance().startDiscussionChat(mApp, id, "老同学");
        Screens.click(Screens.openNext(), "设置");
        Activity settings = Screens.openNext();
        // The header counts the three members.
        Screens.awaitShown(settings, "聊天信息(3)人");
        GridView users = (GridView) settings.findViewById(R.id.gridView);
        // the tiles after the members: add, then (for the owner) remove
        users.performItemClick(null, 3, 3);
        Activity picker = Screens.openNext();
        Screens.click(picker, name(d));
        Screens.click(picker, "确定");
        Screens.awaitShown(settings, "聊天信息(4)人");

        // With three members at 0 to 2, add was 3. After d joins, members are 0 to 3, add is 4 and
        // remove is 5.
        users.performItemClick(null, 5, 5);
        // In remove mode, tapping b's name removes b.
        Screens.click(settings, name(b));
        Backend.await(() -> "删除成功".equals(Screens.toast()));

        Screens.tap(settings.findViewById(R.id.rlGroupName));
        Activity naming = Screens.openNext();
        ((EditText) naming.findViewById(R.id.name)).setText("新同学");
        Screens.click(naming, "确定");
        // The naming screen's result is passed to the settings screen by hand, as onActivityResult
        // would receive it.
        shadowOf(settings).receiveResult(naming.getIntent(), shadowOf(naming).getResultCode(),
                shadowOf(naming).getResultIntent());
        Backend.await(() -> "设置群名称成功".equals(Screens.toast()));

        // The rename is stored on the server asynchronously, so the test polls for it.
        Backend.await(() -> "新同学".equals(group(id).getRows().get(0).getGroupName()));
        // b is gone and d is added after the remaining members.
        assertEquals(Arrays.asList(uid(me), uid(c), uid(d)), members(group(id)));
    }

    /** The robot chat's quick panel sends the phrase of the item tapped to the robot. */
    @Test
    public void robotQuickPanelSendsItsPhrase() {
        // The robot chat needs only one logged-in user with the IM connected.
        connect(AppSession.newUser(PASSWORD));

        // the IM's local history outlives a backend restarted in this JVM (which hands out uids again)
        int before = robotHistory().size();

        RongIM.getInstance().startPrivateChat(mApp, "10000", "小益");
        Activity chat = Screens.openNext();
        Screens.click(chat, "笑话");
        // skip(before) ignores older history. The wait ends once a newer sent TextMessage holds
        // the phrase 讲个笑话吧 that the 笑话 item stands for.
        Backend.await(() -> robotHistory().stream().skip(before).anyMatch(m -> m.getSentStatus() == Message.SentStatus.SENT
                && m.getContent() instanceof TextMessage && "讲个笑话吧".equals(((TextMessage) m.getContent()).getContent())));
    }

    // ---------------------------------------------------------------- steps

    /** Me and each friend follow each other; then me is logged in with the IM connected. */
    private static void befriend(UserResult me, UserResult... friends) {
        // Each friend logs in and follows me, then me logs in and follows the friend. Follows go
        // both ways, and the loop ends logged in as me.
        for (UserResult friend : friends) {
            logIn(friend);
            follow(me);
            logIn(me);
            follow(friend);
        }
        // The IM connects once, after every follow is done.
        connect(me);
    }

    /** What LoginFragment does after a login: the IM connects as that user. */
    private static void connect(UserResult user) {
        new RongCloundLogin().initIMLogin(true, false);
        // The connection is done when the IM's current user id equals this user's uid.
        Backend.await(() -> uid(user).equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** A discussion made as SelectFriendsFragment2 makes one: in the IM, then recorded on the server. */
    private static String createDiscussion(String name, String... uids) {
        AtomicReference<String> id = new AtomicReference<>();
        // Only onSuccess sets id; the wait below ends once it is set.
        RongIM.getInstance().createDiscussion(name, Arrays.asList(uids), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                id.set(discussionId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Backend.await(() -> id.get() != null);
        Reply<Result> saved = new Reply<>(Result.class);
        // Member uids are joined with "|", for example "5|6|7".
        RongCloudApi.savegroupinfo(id.get(), name, String.join("|", uids), "", saved);
        saved.get();
        return id.get();
    }

    private static List<Message> robotHistory() {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "10000");
    }

    private static GroupInfoModel group(String id) {
        Reply<GroupInfoModel> group = new Reply<>(GroupInfoModel.class);
        RongCloudApi.groupInfomsg(id, group);
        return group.get();
    }

    private static List<String> members(GroupInfoModel group) {
        List<String> uids = new ArrayList<>();
        // Members are kept in the server's order, which the tests compare against.
        for (GroupUserInfoModel user : group.getGroupUserInfo()) {
            uids.add(user.getUserId());
        }
        return uids;
    }

    private static void follow(UserResult user) {
        Reply<FollowModel> follow = new Reply<>(FollowModel.class);
        FriendApi.getForfocus(uid(user), follow);
        follow.get();
    }

    private static void logIn(UserResult user) {
        AppSession.logIn(AppSession.login(user.getUserinfo().getPhone(), PASSWORD).get(), PASSWORD);
    }

    private static String uid(UserResult user) {
        return String.valueOf(user.getUserinfo().getUid());
    }

    private static String name(UserResult user) {
        return user.getUserinfo().getNickname();
    }
}
