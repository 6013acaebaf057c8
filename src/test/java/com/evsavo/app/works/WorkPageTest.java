package com.evsavo.app.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A work's page (NewWorksDetailsFragment2): what it shows, comments, likes, favourites and reports. */
@RunWith(RobolectricTestRunner.class)
public class WorkPageTest {

    private static final String PHOTO = "http://upload.qiniu.com/a.jpg";

    private Application app;
    private UserResult author;
    private String wid;

    /** An author publishes a work (and is logged out by the next user's login). */
    @Before
    public void setUp() {
        AppSession.start();
        app = RuntimeEnvironment.getApplication();
        author = AppSession.newUser("secret1");
        wid = AppSession.publish("2", "湖边的早晨", PHOTO);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The logged-in user comments on the work (as AddCommentsActivity sends it). */
    private void comment(String text) {
        Reply<Result> sent = new Reply<>(Result.class);
        WorksApi.saveworkscomment(String.valueOf(author.getUserinfo().getUid()), wid, "", text, sent);
        sent.get();
    }

    /** The work's page as a feed row opens it, once it shows the work. */
    private Activity openWork() {
        UIHelper2.showWorksDetails(app, wid, "", -1, false);
        Activity page = Screens.openNext();
        Screens.awaitShown(page, "湖边的早晨");
        return page;
    }

    /** Taps a row of the comment menu (ReplayCommentsDialog) of the comment shown with text. */
    private void tapCommentMenu(Activity page, String text, int row) {
        Screens.awaitShown(page, text);
        Screens.tap(Screens.find(page.getWindow().getDecorView(), text));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        Screens.tap(menu.getContentView().findViewById(row));
    }

    /** Types text on the comment screen the page opened, and sends it. */
    private static void send(String text) {
        Activity write = Screens.openNext();
        ((EditText) write.findViewById(R.id.edt_comment)).setText(text);
        Screens.tap(write.findViewById(R.id.send_button));
        Backend.await(write::isFinishing);
    }

    /** The latest toast's text (ToastUtil's toasts are a TextView of their own). */
    private static String toast() {
        Toast shown = ShadowToast.getLatestToast();
        return shown != null && shown.getView() instanceof TextView
                ? ((TextView) shown.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The page shows the work's text, its author, its comments and, on the 喜欢 tab, its likers. */
    @Test
    public void pageShowsTextAuthorCommentsAndLikers() {
        comment("早上好");
        UserResult liker = AppSession.newUser("secret1");
        Reply<Result> liked = new Reply<>(Result.class);
        YXTKApi.setLove(wid, "1", liked);
        liked.get();

        Activity page = openWork();
        Screens.awaitShown(page, author.getUserinfo().getNickname());
        Screens.awaitShown(page, "评论  1");
        Screens.awaitShown(page, "早上好");
        Screens.tap(page.findViewById(R.id.loves_list_button));
        Screens.awaitShown(page, "喜欢  1");
        Screens.awaitShown(page, liker.getUserinfo().getNickname());
    }

    /** A comment written on the page, a reply to the author's comment, and the own comment deleted. */
    @Test
    public void commentReplyAndDelete() {
        comment("谢谢来看");
        AppSession.newUser("secret1");
        Activity page = openWork();

        Screens.tap(page.findViewById(R.id.comments_button));
        send("真美");
        Screens.awaitShown(page, "真美");

        tapCommentMenu(page, "谢谢来看", R.id.replay_button);
        send("不客气");
        Screens.awaitShown(page, author.getUserinfo().getNickname() + ":不客气");
        Screens.awaitShown(page, "评论  3");

        tapCommentMenu(page, "真美", R.id.report_button);
        Screens.awaitShown(page, "评论  2");
        Backend.await(() -> Screens.find(page.getWindow().getDecorView(), "真美") == null);
    }

    /** 喜欢 on the page counts the like, and the page opened again shows it from the server. */
    @Test
    public void likeIsCountedAndKept() {
        AppSession.newUser("secret1");
        Activity page = openWork();
        Screens.awaitShown(page, "喜欢  0");
        Screens.tap(page.findViewById(R.id.love_button));
        Screens.awaitShown(page, "喜欢  1");

        Screens.awaitShown(openWork(), "喜欢  1");
    }

    /** The page's share sheet favourites the work; opened again, it shows 已收藏 and unfavourites it. */
    @Test
    public void favouriteAndUnfavourite() {
        AppSession.newUser("secret1");
        Screens.tap(openWork().findViewById(R.id.img_share));
        Activity sheet = Screens.openNext();
        Screens.tap(sheet.findViewById(R.id.collection_button));
        Backend.await(() -> "收藏成功".equals(toast()));

        Screens.tap(openWork().findViewById(R.id.img_share));
        Activity again = Screens.openNext();
        assertEquals("已收藏", ((TextView) again.findViewById(R.id.collection_button)).getText().toString());
        Screens.tap(again.findViewById(R.id.collection_button));
        Backend.await(() -> "已取消收藏".equals(toast()));
    }

    /** The comment menu's 举报 opens the report page; a reason sent is reported and the page closes. */
    @Test
    public void reportAComment() {
        comment("广告评论");
        AppSession.newUser("secret1");
        Activity page = openWork();
        tapCommentMenu(page, "广告评论", R.id.report_button);

        Activity report = Screens.openNext();
        ((CheckBox) report.findViewById(R.id.chk_marketing)).setChecked(true);
        ((EditText) report.findViewById(R.id.ed_details)).setText("卖东西");
        Screens.tap(report.findViewById(R.id.btn_report));
        Backend.await(() -> "举报成功".equals(toast()));
        Backend.await(report::isFinishing);
    }
}
