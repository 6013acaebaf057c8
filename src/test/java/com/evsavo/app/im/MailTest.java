/*
 * Drives the private-letter screens against the app's API. Each test creates users through
 * AppSession, sets up a paying user whose pay password and dream money let it send a paid letter,
 * then walks the screens with Screens and Backend.await until the expected text or result appears.
 * The first test sends the letter through UserApi before logging in the recipient, so the inbox
 * already holds it. The second writes the letter from the UI and checks the outbox through
 * YXTKApi. Every user here is created with PASSWORD, which logIn relies on.
 */
package com.evsavo.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MailboxItemList;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.util.AesUtils;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

/** Private letters (我的 -> 私信): a received letter's red packet opened, a letter written to random users. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

    /**
     * Login password for every user created in this class, so logIn can sign in any of them with
     * the phone alone.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Pay password set by payingUser; it is sent MD5-hashed in requests and typed in clear into
     * the pay dialog.
     */
    private static final String PAY_PASSWORD = "135790";

    private Application mApp;

    @Before
    public void setUp() {
        // Each test starts from a fresh session; mApp is read afterwards and is used for intents
        // and popup lookups.
        AppSession.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Closes every screen a test opened so the next test starts without leftovers.
        Screens.closeAll();
    }

    /** The inbox lists the letter; its red packet opens and shows the money it held. */
    @Test
    public void receivedLettersRedPacketOpens() {
        UserResult me = AppSession.newUser(PASSWORD);
        // payingUser ends by logging in the sender, so the letter below is paid for and sent by
        // the sender, not by me.
        UserResult sender = payingUser();
        Reply<Result> sent = new Reply<>(Result.class);
        // The request is AES-encrypted with the app's key; the pay password goes as its MD5 and
        // the Chinese message is Uri-encoded to fit the query string. ids carries the recipient's
        // uid.
        UserApi.sendPersonalLetter(AesUtils.aesEncode(AppContext.getAesKey(), "amount=50&paypwd=" + AesUtils.Md5(PAY_PASSWORD)
                + "&ids=" + me.getUserinfo().getUid() + "&message=" + Uri.encode("你好，交个朋友")), sent);
        // Reads the send reply before logIn(me) switches the session, so the letter exists before
        // the recipient's inbox loads.
        sent.get();
        logIn(me);

        Activity letters = openLetters();
        Screens.click(letters, "收件箱");
        Activity inbox = Screens.openNext();
        Screens.click(inbox, "你好，交个朋友");
        // The letter opens a popup window asynchronously, so the test waits for it before looking
        // up its open button.
        Backend.await(() -> shadowOf(mApp).getLatestPopupWindow() != null);
        Screens.tap(shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.txt_open));
        Activity packet = Screens.openNext();
        Screens.awaitShown(packet, sender.getUserinfo().getNickname() + "的红包");
        // The letter was sent with amount=50, and the packet is expected to show it as 0.50.
        Screens.awaitShown(packet, "0.50");
    }

    /** 写信 proposes random users; the letter to them is paid with the pay password and sent. */
    @Test
    public void letterIsWrittenToRandomUsers() {
        // This user is never logged in; the paying user created and logged in after it writes the
        // letter.
        AppSession.newUser(PASSWORD);
        payingUser();

        Activity letters = openLetters();
        Screens.tap(Screens.page(letters).getView().findViewById(R.id.imgRight2));
        Dialog random = ShadowDialog.getLatestDialog();
        // Waits for both the write button and at least one proposed user in the grid, so the
        // letter has recipients when 写信 is tapped.
        Backend.await(() -> Screens.find(random.getWindow().getDecorView(), "去写信") != null
                && ((GridView) random.findViewById(R.id.gv_header_pic)).getCount() > 0);
        Screens.tap(Screens.find(random.getWindow().getDecorView(), "去写信"));
        Activity write = Screens.openNext();
        ((EditText) write.findViewById(R.id.et_content)).setText("随便聊聊");
        Screens.click(write, "发送");
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        // input returns the dialog's first EditText, where the pay password goes.
        input(pay.getWindow().getDecorView()).setText(PAY_PASSWORD);
        Screens.tap(pay.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.await(() -> "发送成功".equals(Screens.toast()));

        Reply<MailboxItemList> outbox = new Reply<>(MailboxItemList.class);
        YXTKApi.privatemailoutboxlist(1, 20, outbox);
        // The paying user has sent only this letter, so the first outbox row is expected to be it.
        assertEquals("随便聊聊", outbox.get().getRows().get(0).getMessage());
    }

    // ---------------------------------------------------------------- steps

    /** A new user with a pay password and 10 元 of dream money, logged in. */
    private static UserResult payingUser() {
        UserResult user = AppSession.newUser(PASSWORD);
        Reply<Result> set = new Reply<>(Result.class);
        UserApi.setPayPassword(AesUtils.aesEncode(AppContext.getAesKey(), "password=" + Uri.encode(AesUtils.Md5(PAY_PASSWORD))), set);
        set.get();
        ApiServer.creditDreamMoneyForTest(user.getUserinfo().getUid(), 1000);
        return logIn(user);
    }

    /** 我的 -> 私信. */
    private Activity openLetters() {
        Activity main = Screens.open(new Intent(mApp, MainFrameActivity.class));
        Screens.tap(main.findViewById(R.id.main_tab_me));
        View row = main.findViewById(R.id.ll_private_letter);
        Backend.await(row::isShown);
        Screens.tap(row);
        return Screens.openNext();
    }

    /** The first text input in view. */
    private static EditText input(View view) {
        // Depth-first search: a view that is itself an EditText wins before any child is looked
        // at.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also checks for ViewGroup, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when the subtree holds no EditText; callers here expect one to be present.
        return null;
    }

    /**
     * Signs in again with the user's phone and the shared PASSWORD, then hands the login reply to
     * AppSession.logIn; it returns that result, which payingUser passes on.
     */
    private static UserResult logIn(UserResult user) {
        return AppSession.logIn(AppSession.login(user.getUserinfo().getPhone(), PASSWORD).get(), PASSWORD);
    }
}
