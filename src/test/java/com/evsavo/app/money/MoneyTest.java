/*
 * Exercises the dream-money and cash wallets and the pay-password screens for one user per test.
 * setUp creates that user, sets a pay password on the server and sets the app's local pay-password
 * flag to match. Tests put money in through ApiServer, open screens through UIHelper or UIHelper2,
 * confirm payments with pay(), and check the outcome either on screen or through UserApi queries.
 * openCash and next open screens; pay, editTexts and type fill password inputs; shownDialogText
 * reads a shown alert for await conditions.
 */
package com.evsavo.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.ApiHttpsClient;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.CashDetailsModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;
import stubs.server.ApiServer;

/** The wallets (我的 -> 梦想金 / 现金) and the pay password, on a fresh user with pay password 123456. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * The user created in setUp; tests read its uid for credits and its phone for SMS recovery.
     */
    private UserResult user;

    @Before
    public void setUp() {
        AppSession.start();
        user = AppSession.newUser("secret1");
        Reply<Result> set = new Reply<>(Result.class);
        // The new pay password is sent as its MD5, Uri-encoded, inside an AES-encrypted request.
        UserApi.setPayPassword(AesUtils.aesEncode(AppContext.getAesKey(), "password=" + Uri.encode(AesUtils.Md5("123456"))), set);
        set.get();
        // The server call does not touch the app's local state; this flag is set to match it
        // before any screen opens.
        AppContext.set("user.paypwdstatus", true);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The dream-money wallet shows the balance and bills; 20 of 100.00 is withdrawn. */
    @Test
    public void dreamMoneyWithdrawal() {
        // A credit of 10000 is expected to show as 100.00; after withdrawing 20 the wallet should
        // show 80.00.
        ApiServer.creditDreamMoneyForTest(user.getUserinfo().getUid(), 10000);
        UIHelper2.showDreamMoney(AppContext.getInstance());
        Activity wallet = Screens.openNext();
        Screens.awaitShown(wallet, "100.00");
        Screens.awaitShown(wallet, "充值");

        wallet.findViewById(R.id.extract_button).performClick();
        Activity extract = Screens.openNext();
        ((EditText) extract.findViewById(R.id.edt_extract_money)).setText("20");
        extract.findViewById(R.id.btn_confirm).performClick();
        // pay waits for the pay dialog, fills it and confirms.
        pay("123456");

        // The result screen starts only after the network answers, so next waits for the start
        // before opening it.
        Activity done = next();
        Screens.awaitShown(done, "成功转出20.0元至现金账户。");
        // The wallet is opened again so the balance is loaded anew after the withdrawal.
        UIHelper2.showDreamMoney(AppContext.getInstance());
        Screens.awaitShown(Screens.openNext(), "80.00");
    }

    /** A cash withdrawal with a wrong pay password is refused, with the right one it is applied for. */
    @Test
    public void cashWithdrawalRefusesWrongPayPassword() throws Exception {
        // 1000 is expected to show as 10.00; a withdrawal of 4 should leave 6.00 and a bill of
        // -4.00.
        ApiServer.creditForTest(user.getUserinfo().getUid(), 1000);
        Activity cash = openCash();
        Screens.awaitShown(cash, "10.00");
        for (int i = 0; i < 10; i++) {
            Screens.idle(); // the list's refresh ends, so that it can refresh again
        }

        cash.findViewById(R.id.withdrawals_button).performClick();
        Activity apply = Screens.openNext();
        Screens.awaitShown(apply, "可提现余额：10.00 元");
        ((EditText) apply.findViewById(R.id.edt_amount)).setText("4");
        ((EditText) apply.findViewById(R.id.edt_account)).setText("6222000011112222");
        ((EditText) apply.findViewById(R.id.edt_name)).setText("张三");
        apply.findViewById(R.id.btn_confirm).performClick();
        // A wrong pay password first; the apply screen is expected to stay open and show the
        // refusal in a dialog.
        pay("654321");
        Backend.await(() -> shownDialogText().contains("支付密码错误，请重新输入"));

        // The same confirm is used again for the second try with the right password.
        Screens.tap(apply.findViewById(R.id.btn_confirm));
        pay("123456");
        Backend.await(apply::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Both the new balance and the bill line are awaited on the cash screen, which reloads
        // after the apply screen closes.
        Screens.awaitShown(cash, "6.00");
        Screens.awaitShown(cash, "-4.00");
    }

    /** The recharge page is billing: it answers that nothing was paid, and the balance stays. */
    @Test
    public void rechargeAnswersUnpaid() {
        ApiServer.creditForTest(user.getUserinfo().getUid(), 1000);
        Activity cash = openCash();
        Screens.awaitShown(cash, "10.00");

        cash.findViewById(R.id.recharge_button).performClick();
        Activity page = Screens.openNext();
        // The recharge screen is a WebView; the test reads the URL it last loaded instead of
        // rendering the page.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.service.example/f/user/moneybag/initmoneybag?token="));
        AtomicReference<String> answer = new AtomicReference<>();
        // Fetches that URL with the app's own scheme registry, so the request goes out with the
        // same HTTPS setup as the app.
        new AsyncHttpClient(ApiHttpsClient.createSchemeRegistry()).get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer.set(new String(body, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                // A failure also sets the answer, so the await ends and the assertion shows the
                // status instead of waiting.
                answer.set("failed " + status);
            }
        });
        Backend.await(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().contains("此处无法支付，余额未变。"));
        Reply<CashDetailsModel> balance = new Reply<>(CashDetailsModel.class);
        UserApi.queryMoneyBag(1, 20, balance);
        // The cash total is read back from the server; the 1000 credited above is expected
        // unchanged.
        assertEquals(1000, balance.get().getTotalamount());
    }

    /** 支付密码管理 -> 修改支付密码 with the old one; the server then takes the new one. */
    @Test
    public void changePayPassword() {
        Activity cash = openCash();
        cash.findViewById(R.id.pwd_button).performClick();
        Activity manager = Screens.openNext();
        Screens.click(manager, "修改支付密码");
        Activity modify = Screens.openNext();
        // Each field is a GridPasswordView; type writes into its inner input.
        type(modify, R.id.input_old_password, "123456");
        type(modify, R.id.input_new_password, "246810");
        type(modify, R.id.input_confirm_password, "246810");
        modify.findViewById(R.id.ok_button).performClick();
        Backend.await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the new password is used as the old one in assertNewPayPassword's
        // change request.
        assertNewPayPassword("246810");
    }

    /** 忘记支付密码: the SMS code sent to the user's phone, then a new pay password twice. */
    @Test
    public void recoverPayPasswordBySms() {
        Activity cash = openCash();
        cash.findViewById(R.id.pwd_button).performClick();
        Activity manager = Screens.openNext();
        Screens.click(manager, "忘记支付密码");
        Activity back = Screens.openNext();
        String phone = user.getUserinfo().getPhone();
        // The screen masks the phone: the first three characters, four stars, then everything from
        // the eighth character on; for 11 digits that leaves the last four.
        Screens.awaitShown(back, phone.substring(0, 3) + "****" + phone.substring(7));
        back.findViewById(R.id.btn_validate).performClick();
        // Waits until 秒 is shown after requesting the code, before the code is read.
        Screens.awaitShown(back, "秒");
        ((EditText) back.findViewById(R.id.et_validate)).setText(ApiServer.smsCode(phone));
        back.findViewById(R.id.btn_ok).performClick();

        // The reset screen starts after the code check is answered, so it is awaited with next.
        Activity reset = next();
        type(reset, R.id.input_new_password, "135790");
        type(reset, R.id.input_confirm_password, "135790");
        reset.findViewById(R.id.ok_button).performClick();
        Backend.await(reset::isFinishing);
        assertEquals("支付密码已重新设置", ShadowToast.getTextOfLatestToast());
        assertNewPayPassword("135790");
    }

    // ---------------------------------------------------------------- helpers

    /** 我的 -> 现金 (MeCenterFragment2's row). */
    /** The order list (现金 -> 订单) loads its next page when asked and then says all is loaded. */
    @Test
    public void orderListLoadsMoreUntilAPageIsEmpty() {
        // Credits 100 dream money so the letter below, for an amount of 100, can be paid; it
        // leaves one order row.
        ApiServer.creditDreamMoneyForTest(user.getUserinfo().getUid(), 100);
        Reply<Result> letter = new Reply<>(Result.class);
        UserApi.sendPersonalLetter(AesUtils.aesEncode(AppContext.getAesKey(), "amount=100&paypwd="
                + Uri.encode(AesUtils.Md5("123456")) + "&ids=10000&message=" + Uri.encode("你好")), letter);
        letter.get();

        openCash().findViewById(R.id.order_button).performClick();
        Activity orders = Screens.openNext();
        // The row for the letter shows that one order has loaded before paging is tried.
        Screens.awaitShown(orders, "发送私信（1人）");
        ListView list = ((BaseListLoadMoreFragment) Screens.page(orders)).mListView;
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The list's adapter wraps a footer as its last item; that footer view is clicked to ask
        // for the next page.
        View footer = rows.getView(rows.getCount() - 1, null, list);
        footer.performClick();
        // Each poll first runs pending work, then checks whether the footer text has changed to
        // say everything is loaded.
        Backend.await(() -> {
            Screens.idle();
            return "All the data has been loaded".equals(((TextView) footer.findViewById(
                    in.srain.cube.R.id.cube_views_load_more_default_footer_text_view)).getText().toString());
        });
    }

    private static Activity openCash() {
        // A throwaway FragmentActivity built by Robolectric serves as the context that starts the
        // cash screen.
        UIHelper.showCashDetails(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        return Screens.openNext();
    }

    /** The screen the app starts next, once an answer from the network has started it. */
    private static Activity next() {
        // Polls the application for a started activity before openNext takes it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.openNext();
    }

    /** Types the pay password into each box of the shown pay-password dialog and confirms. */
    private static void pay(String password) {
        // The pay dialog appears asynchronously, so the test waits for any alert before taking the
        // latest.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The same password goes into every EditText the dialog holds.
        for (EditText input : editTexts(dialog.getWindow().getDecorView())) {
            input.setText(password);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work after confirming, so the payment request is under way before the
        // caller waits.
        Screens.idle();
    }

    /**
     * Collects every EditText in the tree, depth-first, in child order; unlike a first-match
     * search it returns all of them.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> out = new ArrayList<>();
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * An empty result when no alert is showing or it has no message view, so an await on contains
     * keeps polling.
     */
    private static String shownDialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Types into a GridPasswordView. */
    private static void type(Activity activity, int id, String password) {
        ((EditText) activity.findViewById(id).findViewById(R.id.widgets_grid_password_input)).setText(password);
    }

    /** The server now takes password as the pay password (a change back with it as the old one). */
    private static void assertNewPayPassword(String password) {
        // Changes the pay password from the given one back to setUp's; the reply is read before
        // returning.
        Reply<Result> change = new Reply<>(Result.class);
        UserApi.modifyPayPwd(password, "123456", change);
        change.get();
    }
}
