/*
 * Tests chat between two accounts. User A logs in as the app does (AppContext.initLogin plus
 * RongCloundLogin), while user B talks to the IM server directly through IMServerClient with the
 * rctoken from B's login answer. setUp starts the backend and registers the device to get the AES
 * key that every later encrypted request uses. The helpers register accounts, log in and open chat
 * screens, joining asynchronous callbacks through AtomicReference and Backend.await. Tests then
 * compare A's local RongIMClient history and chat list with what B polls or sends.
 */
package com.evsavo.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.event.ChoosingFriendEvent;
import com.evsavo.app.ext.ui.NewShareFriendsActivity;
import com.evsavo.app.extras.ShareModel;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.im.message.YDWorkMessage;
import com.evsavo.app.util.AesUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IMServerClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ApiServer;

/**
 * Chat through the RongCloud stand-in: the logged-in user is the app, the other user talks to the
 * IM server directly (IMServerClient with the rctoken the backend gave at login).
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * Used both when registering, as its MD5, and when logging in.
     */
    private static final String PASSWORD = "secret88";
    /**
     * Added to the time in newUser, so two calls within the same microsecond still get different
     * phones.
     */
    private static int sSeq;

    private Application mApp;

    @Before
    public void setUp() {
        Backend.start();
        mApp = RuntimeEnvironment.getApplication();
        // the device registration AppStart does on first start
        final AtomicReference<KeyEntity> key = new AtomicReference<>();
        // Registration is encrypted with aesEncodeMd5 under a fixed key and the device string. The
        // aeskey in the answer is decrypted and saved, and later aesEncode calls use it, so setUp
        // must finish before newUser runs.
        YXTKApi.deviceReg(AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", AppContext.getInstance().getDeviceStr()),
                new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
                    @Override
                    public void onSuccess(KeyEntity entity) {
                        AppContext.getInstance().setAesKey(AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey()));
                        AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
                        // key is set last, so the wait ends only after the AES key and device id
                        // are saved.
                        key.set(entity);
                    }
                });
        Backend.await(() -> key.get() != null);
    }

    /** A login connects the IM as that user; a text typed in the chat reaches the other user, and the reply joins the same conversation. */
    @Test
    public void loginConnectsAndTextReachesBothUsers() throws Exception {
        // B is logged in first and only for its answer. A logs in next as the app, so the app's
        // session is A's.
        UserResult b = login(newUser());
        String uidB = String.valueOf(b.getUserinfo().getUid());
        String uidA = loginAsApp(newUser());
        assertEquals(uidA, RongIMClient.getInstance().getCurrentUserId());

        IMServerClient serverB = new IMServerClient(mApp);
        // connect answers with a session id, which poll and sendMessage need.
        String sessionB = serverB.connect(b.getRctoken()).getString("session");

        RongCloudActivity chat = openChat(uidB);
        ((EditText) chat.findViewById(android.R.id.edit)).setText("hello B");
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        // The text counts as delivered once A's history holds it with status SENT.
        Backend.await(() -> history(uidB).size() == 1 && history(uidB).get(0).getSentStatus() == Message.SentStatus.SENT);

        JSONObject got = serverB.poll(sessionB).getJSONArray("messages").getJSONObject(0);
        // B sees A as both the target and the sender of the private conversation.
        assertEquals(uidA, got.getString("targetId"));
        assertEquals(uidA, got.getString("senderUserId"));
        assertEquals("RC:TxtMsg", got.getString("objectName"));
        // content is the encoded TextMessage as a JSON string, and its "content" field holds the
        // text.
        assertEquals("hello B", new JSONObject(got.getString("content")).getString("content"));

        // B replies with a TextMessage encoded the way the app encodes one, as a UTF-8 string.
        serverB.sendMessage(sessionB, "private", uidA, "RC:TxtMsg",
                new String(TextMessage.obtain("hello A").encode(), StandardCharsets.UTF_8));
        ListView list = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        // The wait ends when the chat list shows both the sent text and the reply.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        Message reply = history(uidB).get(1);
        assertEquals(uidB, reply.getSenderUserId());
        assertEquals("hello A", ((TextMessage) reply.getContent()).getContent());
        // The conversation with B heads the list and has B's reply as its latest message.
        Conversation conversation = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals(uidB, conversation.getTargetId());
        assertEquals("hello A", ((TextMessage) conversation.getLatestMessage()).getContent());
    }

    /** A work shared to a friend goes out as a YDWorkMessage card; the card coming back is decoded and drawn by YDWorkMessageProvider with the sender's bubble. */
    @Test
    public void sharedWorkCardIsSentDecodedAndDrawn() throws Exception {
        UserResult b = login(newUser());
        String uidB = String.valueOf(b.getUserinfo().getUid());
        loginAsApp(newUser());
        IMServerClient serverB = new IMServerClient(mApp);
        String sessionB = serverB.connect(b.getRctoken()).getString("session");

        ShareModel model = new ShareModel();
        model.setShareType(3);
        model.setMarketId("w42");
        model.setShareTitle("A fine work");
        Intent intent = new Intent(mApp, NewShareFriendsActivity.class).putExtra("extraParams", model);
        // setup creates the activity so that it can get the friend-picked event posted next.
        Robolectric.buildActivity(NewShareFriendsActivity.class, intent).setup();
        // what the friend picker posts for the share screen
        EventBus.getDefault().post(new ChoosingFriendEvent(uidB + "|", "NewShareFriendsActivity"));
        Backend.await(() -> history(uidB).size() == 1 && history(uidB).get(0).getSentStatus() == Message.SentStatus.SENT);

        JSONObject got = serverB.poll(sessionB).getJSONArray("messages").getJSONObject(0);
        assertEquals("RC:WorkMsg", got.getString("objectName"));
        JSONObject card = new JSONObject(got.getString("content"));
        assertEquals("w42", card.getString("workId"));
        assertEquals("A fine work", card.getString("title"));

        // B sends the same card content back to A, so the test can check the incoming side.
        serverB.sendMessage(sessionB, "private", got.getString("targetId"), "RC:WorkMsg", got.getString("content"));
        Backend.await(() -> history(uidB).size() == 2);
        YDWorkMessage decoded = (YDWorkMessage) history(uidB).get(1).getContent();
        assertEquals("w42", decoded.getWorkId());

        // The chat opens after both cards are in history, so its list holds both.
        ListView list = (ListView) openChat(uidB).findViewById(io.rong.imkit.R.id.rc_list);
        assertEquals(2, list.getAdapter().getCount());
        // Index 0 is A's sent card and uses the app's rc_ic_bubble_no_right_white; index 1 is B's
        // card and uses imkit's rc_ic_bubble_white.
        int[] bubbles = {R.drawable.rc_ic_bubble_no_right_white, io.rong.imkit.R.drawable.rc_ic_bubble_white};
        for (int i = 0; i < 2; i++) {
            View item = list.getAdapter().getView(i, null, list);
            assertEquals("A fine work", ((TextView) item.findViewById(R.id.tv_wb)).getText().toString());
            View bubble = item.findViewById(R.id.ll_imglist);
            assertEquals(bubbles[i], shadowOf(bubble.getBackground()).getCreatedFromResId());
        }
    }

    /** A text whose last piece is a bracketed "id:content" without its "]" ("...[10:30") is received, and later texts still arrive. */
    @Test
    public void textEndingInOpenBracketPieceIsReceived() throws Exception {
        UserResult b = login(newUser());
        String uidB = String.valueOf(b.getUserinfo().getUid());
        String uidA = loginAsApp(newUser());
        IMServerClient serverB = new IMServerClient(mApp);
        String sessionB = serverB.connect(b.getRctoken()).getString("session");

        // The first text ends with "[10:30" and has no closing bracket; a plain text follows right
        // after it.
        serverB.sendMessage(sessionB, "private", uidA, "RC:TxtMsg",
                new String(TextMessage.obtain("[通知]会议改到[10:30").encode(), StandardCharsets.UTF_8));
        serverB.sendMessage(sessionB, "private", uidA, "RC:TxtMsg",
                new String(TextMessage.obtain("hello A").encode(), StandardCharsets.UTF_8));
        Backend.await(() -> history(uidB).size() == 2);
        // The second text arrives and decodes intact after the first.
        assertEquals("hello A", ((TextMessage) history(uidB).get(1).getContent()).getContent());
    }

    /** A token the IM server refuses is replaced through getrctoken, and the IM connects with the new one. */
    @Test
    public void refusedTokenIsRenewedAndConnects() {
        UserResult c = login(newUser());
        String uid = String.valueOf(c.getUserinfo().getUid());
        AppContext.getInstance().initLogin(c);
        // initLogin saves the user; the saved rctoken is then replaced by one the IM server
        // refuses.
        AppContext.getInstance().setProperty("KEY_RCTOKEN", "no-such-token");

        new RongCloundLogin().initIMLogin(true, false);
        Backend.await(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId()));
        String renewed = AppContext.getInstance().getProperty("KEY_RCTOKEN");
        assertNotEquals("no-such-token", renewed);
        // The new token differs from both the refused one and the one from login, so a fresh token
        // was fetched.
        assertNotEquals(c.getRctoken(), renewed);
        Backend.await(() -> AppContext.getInstance().getLoginUid() == c.getUserinfo().getUid());
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a new account through the app's register calls; returns its phone. */
    private String newUser() {
        // "1370" plus seven digits. For example, time/1000 = 123456789012 with sSeq 0 gives
        // 6789012, so the phone is "13706789012"; %07d pads 42 to "0000042".
        final String phone = String.format("1370%07d", (System.nanoTime() / 1000 + sSeq++) % 10000000);
        final AtomicReference<Object> done = new AtomicReference<>();
        // An auth code is requested for the phone before registering, with typeid 01.
        YXTKApi.getAuthCode(AesUtils.aesEncode(AppContext.getAesKey(), "phone=" + phone + "&typeid=01"),
                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                    @Override
                    public void onSuccess(Result r) {
                        done.set(phone);
                    }
                });
        Backend.await(() -> done.get() != null);
        // Cleared so the same reference can mark the second call's answer.
        done.set(null);
        // The password is MD5'd and then URI-encoded. The auth code is read back through
        // ApiServer.smsCode for this phone, and the nickname is the phone itself.
        String param = "phone=" + phone + "&password=" + Uri.encode(AesUtils.Md5(PASSWORD)) + "&youcode=&authcode="
                + ApiServer.smsCode(phone) + "&nickname=" + phone + "&photo=&sex=1&signature=";
        UserApi.regUser(AesUtils.aesEncode(AppContext.getAesKey(), param),
                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                    @Override
                    public void onSuccess(Result r) {
                        done.set(phone);
                    }
                });
        Backend.await(() -> done.get() != null);
        return phone;
    }

    /** The login answer alone (for the other user, who does not use this app). */
    private UserResult login(String phone) {
        final AtomicReference<UserResult> result = new AtomicReference<>();
        UserApi.login(AesUtils.aesEncode(AppContext.getAesKey(), "phone=" + phone + "&password=" + Uri.encode(AesUtils.Md5(PASSWORD))),
                new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
                    @Override
                    public void onSuccess(UserResult entity) {
                        result.set(entity);
                    }
                });
        // The answer comes in a callback; the wait ends when it is stored.
        Backend.await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Logs in and handles the answer the way the login screen (LoginFragment) does: saves the user
     * and starts the IM login; waits for the IM connection. Returns the uid.
     */
    private String loginAsApp(String phone) {
        final String md5 = AesUtils.Md5(PASSWORD);
        UserApi.login(AesUtils.aesEncode(AppContext.getAesKey(), "phone=" + phone + "&password=" + Uri.encode(md5)),
                new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
                    @Override
                    public void onSuccess(UserResult entity) {
                        // The plain password is saved, then the user, then the IM login starts, in
                        // that order.
                        AppContext.set("user.password", PASSWORD);
                        AppContext.getInstance().initLogin(entity);
                        new RongCloundLogin().initIMLogin(true, false);
                    }
                });
        // The wait ends once initLogin has set a login uid other than 0.
        Backend.await(() -> AppContext.getInstance().getLoginUid() != 0);
        return String.valueOf(AppContext.getInstance().getLoginUid());
    }

    /** The chat screen with user targetId, opened the way RongIM starts it. */
    private RongCloudActivity openChat(String targetId) {
        // startPrivateChat only records a started activity in the test. The test takes that intent
        // and builds the chat activity from it.
        RongIM.getInstance().startPrivateChat(mApp, targetId, null);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(RongCloudActivity.class, intent).setup().get();
    }

    /**
     * A's local history of the private conversation with targetId.
     */
    private static List<Message> history(String targetId) {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId);
    }
}
