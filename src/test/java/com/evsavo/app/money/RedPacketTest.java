/*
 * Drives the red-packet flow end to end under Robolectric. setUp starts a session with two users,
 * gives the session a pay password and credits the sender's wallet with 1000 cents. The two send
 * tests go through sendPacket: it connects the sender to the IM, opens the private chat, types the
 * amount into the compose screen, confirms with the pay password, hands the compose screen's
 * result back to the chat and waits for the sent message. The grab test instead pays over the API
 * and pushes the packet message from a second IM client as the sender. It then logs the receiver
 * in and taps the packet open.
 */
package com.evsavo.app.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.CashDetailsModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.SendRobRedModel;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.im.message.YDRmbRedMessage;
import com.evsavo.app.util.AesUtils;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMServerClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.List;

import stubs.server.ApiServer;

/** A cash red packet of 5.00 in a private chat: sent by the logged-in user, grabbed by the other. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * The chat's other party: its uid is the chat target in the send tests and the grabber in
     * cashPacketIsGrabbedAndRanked.
     */
    private UserResult receiver;
    /**
     * The paying side: only its wallet is credited in setUp, and its uid is checked as the
     * packet's fromUID.
     */
    private UserResult sender;

    @Before
    public void setUp() {
        AppSession.start();
        receiver = AppSession.newUser("secret1");
        sender = AppSession.newUser("secret1");
        Reply<Result> set = new Reply<>(Result.class);
        // The pay password goes up the way the app sends it: the MD5 hex of 123456, URL-encoded
        // into a form field, then AES-encoded with the app key. sendPacket types the plain 123456
        // into the dialog, so the two must stay the same digits.
        UserApi.setPayPassword(AesUtils.aesEncode(AppContext.getAesKey(), "password=" + Uri.encode(AesUtils.Md5("123456"))), set);
        set.get();
        // 1000 is in cents: sending 5.00 leaves 500 and sending 2.10 leaves 790, the values the
        // tests check.
        ApiServer.creditForTest(sender.getUserinfo().getUid(), 1000);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The chat's 红包 plugin, 5.00 and the pay password: the packet is paid and sent into the chat. */
    @Test
    public void cashPacketIsSentWithPayPassword() {
        String to = String.valueOf(receiver.getUserinfo().getUid());
        Activity chat = sendPacket(to, "5.00");
        // sendPacket has already waited for a history of exactly one sent message, so index 0 is
        // that packet.
        YDRmbRedMessage packet = (YDRmbRedMessage) history(to).get(0).getContent();
        assertEquals(String.valueOf(sender.getUserinfo().getUid()), packet.getFromUID());
        Reply<CashDetailsModel> cash = new Reply<>(CashDetailsModel.class);
        UserApi.queryMoneyBag(1, 20, cash);
        // 500 left is the 1000 credited minus the 500 cents paid.
        assertEquals(500, cash.get().getTotalamount());
        ListView list = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        // The chat list shows the one sent message as one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** A cash packet of 2.10: the packet takes 210 cents from the wallet, not 209 (float times 100, cut). */
    @Test
    public void cashPacketIsPaidToTheCent() {
        sendPacket(String.valueOf(receiver.getUserinfo().getUid()), "2.10");
        Reply<CashDetailsModel> cash = new Reply<>(CashDetailsModel.class);
        UserApi.queryMoneyBag(1, 20, cash);
        // 790 = 1000 - 210; a truncating float conversion would take 209 and leave 791.
        assertEquals(1000 - 210, cash.get().getTotalamount());
    }

    /** The sender's chat with to: its 红包 plugin, the amount typed key by key and the pay password; the packet sent. */
    private Activity sendPacket(String to, String amount) {
        // connectIm returns only once the IM reports the sender's uid as current user, so the chat
        // below opens under that user.
        connectIm(sender);
        Activity chat = openChat(to);
        // The plugin is found by its label; the compose screen it starts is picked up on the next
        // line.
        Screens.click(chat, "红包");
        Activity compose = Screens.openNext();
        // Each character is appended on its own, so filters and watchers on the field see the
        // amount grow one key at a time, e.g. 2, 2., 2.1, 2.10.
        for (char key : amount.toCharArray()) {
            ((EditText) compose.findViewById(R.id.edt_money)).append(String.valueOf(key));
        }
        compose.findViewById(R.id.send_button).performClick();
        // The pay-password dialog is the latest AlertDialog Robolectric recorded after the send
        // button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.widgets_grid_password_input)).setText("123456");
        dialog.findViewById(R.id.ok_button).performClick();
        // Robolectric does not deliver a finished activity's result by itself, so the compose
        // screen's result code and intent are passed to the chat by hand.
        shadowOf(chat).receiveResult(compose.getIntent(), shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        // Waits until the history holds exactly one message whose status is SENT, so callers can
        // read index 0.
        Backend.await(() -> history(to).size() == 1 && history(to).get(0).getSentStatus() == Message.SentStatus.SENT);
        return chat;
    }

    /** The packet in the chat is tapped and opened; the result shows the amount and the ranking. */
    @Test
    public void cashPacketIsGrabbedAndRanked() throws Exception {
        // The same form the compose screen sends: one packet of 500 cents to the receiver, no
        // group, and the MD5 hex of the pay password set in setUp.
        String params = MessageFormat.format("redbagcount=1&redbagmorery=500&receiveuserids={0}&groupid=&groupname=&paypwd={1}",
                String.valueOf(receiver.getUserinfo().getUid()), AesUtils.Md5("123456"));
        Reply<SendRobRedModel> sent = new Reply<>(SendRobRedModel.class);
        // Paid before the receiver logs in further down.
        RobRedApi.sendRmbRed(AesUtils.aesEncode(AppContext.getAesKey(), params), sent);
        // The message fields are copied from the server's reply, so the bag the app opens later is
        // the one just paid.
        YDRmbRedMessage packet = new YDRmbRedMessage();
        packet.setBagID(sent.get().getBagid());
        packet.setFromUID(sent.get().getFromuid());
        packet.setFromNickName(sent.get().getFromnickname());
        packet.setRedbagType(sent.get().getRedbagytype());
        String from = String.valueOf(sender.getUserinfo().getUid());
        // A separate IM client, connected with the sender's token, sends as the sender while the
        // app itself is logged in as the receiver. Its session string is needed for sendMessage.
        IMServerClient senderIm = new IMServerClient(RuntimeEnvironment.getApplication());
        String session = senderIm.connect(sender.getRctoken()).getString("session");

        // The app switches to the receiver in this order: login, then logIn with its result, then
        // the IM connection, and only then the chat with the sender.
        AppSession.logIn(AppSession.login(receiver.getUserinfo().getPhone(), "secret1").get(), "secret1");
        connectIm(receiver);
        Activity chat = openChat(from);
        // The packet goes out under the object name RC:CashVoucherMsg, with its encoded bytes as
        // UTF-8 text for content.
        senderIm.sendMessage(session, "private", String.valueOf(receiver.getUserinfo().getUid()), "RC:CashVoucherMsg",
                new String(packet.encode(), StandardCharsets.UTF_8));
        ListView list = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        // The message arrives over the network, so the list is polled until it has its one row.
        Backend.await(() -> list.getAdapter().getCount() == 1);
        // The row is built with getView and no view to reuse, and its content area is clicked.
        list.getAdapter().getView(0, null, list).findViewById(io.rong.imkit.R.id.rc_content).performClick();

        // next waits for the start request, since the open screen is started from a network
        // answer.
        Activity open = next();
        Screens.awaitShown(open, "恭喜发财，大吉大利");
        open.findViewById(R.id.rob_red_button).performClick();
        Activity result = next();
        // 5.00元 is the packet's 500 cents; the grabber's nickname shows in the ranking.
        Screens.awaitShown(result, "5.00元");
        Screens.awaitShown(result, receiver.getUserinfo().getNickname());
    }

    /** Logs the app's user into the IM as LoginFragment does, and waits for the connection. */
    private static void connectIm(UserResult user) {
        // The connection counts as done only when the IM's current user id equals this user's uid,
        // which also rules out a connection still held as the other user.
        new RongCloundLogin().initIMLogin(true, false);
        Backend.await(() -> String.valueOf(user.getUserinfo().getUid()).equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** The chat screen with user targetId, opened the way RongIM starts it. */
    private static Activity openChat(String targetId) {
        Application app = RuntimeEnvironment.getApplication();
        // startPrivateChat only requests an activity. Robolectric records the intent, which is
        // resolved against the package manager to give it a component before Screens.open starts
        // it.
        RongIM.getInstance().startPrivateChat(app, targetId, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Screens.open(intent.setComponent(intent.resolveActivity(app.getPackageManager())));
    }

    /** The screen the app starts next, once an answer from the network has started it. */
    private static Activity next() {
        // peek does not consume the intent, so openNext still finds it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.openNext();
    }

    /**
     * The stored messages of the private conversation with targetId, read straight from the IM
     * client.
     */
    private static List<Message> history(String targetId) {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId);
    }
}
