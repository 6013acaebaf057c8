package com.evsavo.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.HospitalityActivity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.RongCloudContext;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The account screens: 我的, login, registration, password reset and change, phone binding, the helper, the invite code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static long sPhone = System.nanoTime() % 100000000L;

    @Before
    public void setUp() {
        AppSession.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The 我的 tab shows the logged-in user's counts and purses. */
    @Test
    public void meTabShowsTheUsersCounters() {
        UserResult user = AppSession.newUser("secret1");
        int uid = user.getUserinfo().getUid();
        Reply<Result> work = new Reply<>(Result.class);
        WorksApi.saveWorksInfo("", "", "", "2", "me-" + uid, "生活", "", "0.0", "0.0", "", "", "",
                "http://upload.qiniu.com/me.jpg", "", work);
        work.get();
        ApiServer.creditForTest(uid, 1250);
        ApiServer.creditDreamMoneyForTest(uid, 300);

        Activity me = openMeTab();
        Screens.awaitShown(me, user.getUserinfo().getNickname());
        Screens.awaitShown(me, "12.5元");
        assertEquals("1", text(me, R.id.txt_works_count));
        assertEquals("12.5元", text(me, R.id.txt_cash_count));
        assertEquals("3.0元", text(me, R.id.txt_dream_money_count));
    }

    /** A wrong password is refused with the server's word; the right one logs in and goes on to the helper. */
    @Test
    public void loginRefusesAWrongPasswordAndTakesTheRightOne() {
        String phone = loggedOutUser("secret1");
        UIHelper2.showLogin(RuntimeEnvironment.getApplication());
        Activity login = Screens.openNext();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "secret2");
        Screens.click(login, "登录");
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.getInstance().isLogin());

        type(login, R.id.et_password, "secret1");
        Screens.click(login, "登录");
        Backend.await(login::isFinishing);
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(phone, AppContext.getInstance().getLoginUser().getPhone());
        assertEquals(HospitalityActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The SMS code the server sent, then nickname: the new account is logged in and the screens close. */
    @Test
    public void registrationWithTheSmsCodeLogsTheNewUserIn() {
        String phone = newPhone();
        UIHelper2.showLogin(RuntimeEnvironment.getApplication());
        Activity login = Screens.openNext();
        Screens.click(login, "注册");
        Activity register = Screens.openNext();
        type(register, R.id.et_phone, phone);
        Screens.click(register, "获取验证码");
        Screens.awaitShown(register, "秒后重发");
        type(register, R.id.et_yzm, ApiServer.smsCode(phone));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirmpwd, "secret1");
        ((CheckBox) register.findViewById(R.id.chk_choice)).setChecked(true);
        Screens.click(register, "注册");
        Activity add = Screens.openNext();
        type(add, R.id.et_username, "新人" + phone.substring(7));
        type(add, R.id.et_qianming, "你好");
        Screens.click(add, "注册");

        Backend.await(() -> AppContext.getInstance().isLogin() && add.isFinishing());
        assertEquals(phone, AppContext.getInstance().getLoginUser().getPhone());
        assertEquals("新人" + phone.substring(7), AppContext.getInstance().getLoginUser().getNickname());
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
    }

    /** The back key during the SMS code's countdown closes registration, and the countdown ends with it. */
    @Test
    public void backDuringTheSmsCountdownLeavesRegistration() {
        Activity register = codeAsked("注册", newPhone(), "秒后重发");
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(register.isFinishing());
        closeAllDuringTheCountdown();
    }

    /** Forgot password: the SMS code, then the new password twice; the new one logs in. */
    @Test
    public void passwordResetBySmsCode() {
        String phone = loggedOutUser("secret1");
        Activity forget = codeAsked("忘记密码", phone, "后重新获取");
        type(forget, R.id.et_yzm, ApiServer.smsCode(phone));
        Screens.click(forget, "下一步");
        Activity confirm = awaitNext();
        type(confirm, R.id.et_password, "secret9");
        type(confirm, R.id.et_new_password, "secret9");
        Screens.click(confirm, "确定");
        okDialog("修改成功");

        assertTrue(confirm.isFinishing());
        assertTrue(forget.isFinishing());
        assertEquals(503, AppSession.login(phone, "secret1").error());
        AppSession.login(phone, "secret9").get();
    }

    /** The reset screen left while its code countdown runs: the countdown goes with it, no crash on its next tick. */
    @Test
    public void passwordResetLeftDuringTheCountdown() {
        codeAsked("忘记密码", loggedOutUser("secret1"), "后重新获取");
        closeAllDuringTheCountdown();
    }

    /** The screen the login screen's link opens, with the phone typed and the SMS code asked for. */
    private static Activity codeAsked(String link, String phone, String countdown) {
        UIHelper2.showLogin(RuntimeEnvironment.getApplication());
        Screens.click(Screens.openNext(), link);
        Activity screen = Screens.openNext();
        type(screen, R.id.et_phone, phone);
        Screens.click(screen, "获取验证码");
        Screens.awaitShown(screen, countdown);
        return screen;
    }

    /** Destroys the screens, then runs two seconds of the code's countdown. */
    private static void closeAllDuringTheCountdown() {
        Screens.closeAll();
        for (int i = 0; i < 20; i++) {
            Screens.idle();
        }
    }

    /** An account without phone is offered binding from 我的's invite row; the bound phone then logs in. */
    @Test
    public void accountWithoutPhoneBindsOne() {
        Reply<UserResult> other = new Reply<>(UserResult.class);
        UserApi.othorLogin("open" + System.nanoTime(), "无号", "", "1", 1, other);
        AppSession.logIn(other.get(), "");
        Activity me = openMeTab();
        Screens.awaitShown(me, "无号");
        Screens.click(me, "邀请好友");
        okDialog("您还未绑定手机");

        Activity binding = Screens.openNext();
        String phone = newPhone();
        type(binding, R.id.et_phone, phone);
        Screens.click(binding, "获取验证码");
        Screens.awaitShown(binding, "后重新获取");
        type(binding, R.id.et_yzm, ApiServer.smsCode(phone));
        type(binding, R.id.et_new_password, "secret1");
        type(binding, R.id.et_confirm_password, "secret1");
        Screens.click(binding, "完成");
        okDialog("手机绑定成功");

        assertEquals(MainFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(phone, AppContext.getInstance().getLoginUser().getPhone());
        assertEquals(other.get().getUserinfo().getUid(), AppSession.login(phone, "secret1").get().getUserinfo().getUid());
    }

    /** After the first login the user picks the helper and names it; the chat shows that name. */
    @Test
    public void firstLoginPicksAndNamesTheHelper() {
        UserResult user = AppSession.newUser("secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalityActivity.class)
                .putExtra("className", "LoginFragment");
        Activity helper = Screens.open(intent);
        Gallery gallery = (Gallery) helper.findViewById(R.id.gallery);
        Backend.await(() -> {
            Screens.idle();
            return gallery.getChildCount() > 0 && gallery.getSelectedItemPosition() == 0;
        });
        ((EditText) gallery.getChildAt(0).findViewById(R.id.et_name)).setText("阿福");
        Screens.click(helper, "选择");

        Backend.await(() -> "选择成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("阿福(小益)", RongCloudContext.getInstance().getUserInfosById("10000").getUsername());
        assertEquals("1", AppSession.login(user.getUserinfo().getPhone(), "secret1").get().getUserinfo().getChatserverornot());
    }

    /** Settings -> 修改密码: old, new twice; the server then takes only the new one. */
    @Test
    public void changePasswordFromSettings() {
        String phone = AppSession.newUser("secret1").getUserinfo().getPhone();
        Activity settings = openSettings();
        Screens.click(settings, "修改密码");
        Activity change = Screens.openNext();
        type(change, R.id.et_old_password, "secret1");
        type(change, R.id.et_new_password, "secret7");
        type(change, R.id.et_confirm_password, "secret7");
        Screens.click(change, "完成");
        okDialog("修改成功");

        assertTrue(change.isFinishing());
        assertEquals(503, AppSession.login(phone, "secret1").error());
        AppSession.login(phone, "secret7").get();
    }

    /** 我的 shows the invite code; the invitation page shows it and copies it. */
    @Test
    public void invitationCodeShownAndCopied() {
        AppSession.newUser("secret1");
        Activity me = openMeTab();
        Screens.awaitShown(me, "益友号(");
        String shown = text(me, R.id.tv_yiyou);
        String code = shown.substring(shown.indexOf('(') + 1, shown.indexOf(')'));
        Screens.click(me, "邀请好友");
        Activity invitation = Screens.openNext();
        Screens.awaitShown(invitation, code);
        Screens.click(invitation, "复制");

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_invitation_copied), ShadowToast.getTextOfLatestToast());
    }

    // --- steps

    private static String newPhone() {
        return "167" + String.format("%08d", ++sPhone % 100000000L);
    }

    /** A registered account, logged out again (its phone is kept as the login screen's default). */
    private static String loggedOutUser(String password) {
        String phone = AppSession.newUser(password).getUserinfo().getPhone();
        AppContext.getInstance().Logout();
        return phone;
    }

    /** The main screen as AppStart opens it, on its 我的 tab. */
    private static Activity openMeTab() {
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        main.findViewById(R.id.main_tab_me).performClick();
        Screens.idle();
        return main;
    }

    /** 我的 -> its title bar's settings icon. */
    private static Activity openSettings() {
        Screens.page(openMeTab()).getView().findViewById(R.id.imgRight2).performClick();
        return Screens.openNext();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen the app starts once the server has answered. */
    private static Activity awaitNext() {
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.openNext();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the dialog that says message and taps its confirm button. */
    private static void okDialog(String message) {
        Backend.await(() -> {
            Screens.idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && shadowOf(dialog).getMessage().toString().contains(message);
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
