/*
 * Sets up users, works, favourites, likes and comments through the works APIs, then opens the
 * lists behind the 我的 tab under Robolectric and checks which rows they show and which they leave
 * out. The tests rely on each call acting as the user created or logged in last, so the order of
 * newUser, publish, login and the API calls decides who owns, keeps, likes or comments. openFromMe
 * opens a new main screen for every list. Absence is waited for with Backend.await, since a row
 * can stay shown for a while before a list reloads.
 */
package com.evsavo.app.works;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.MainFrameActivity;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lists the 我的 tab opens: my favourites and likes, my comments, my works. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest {

    /**
     * Picture URL given to every work published here.
     */
    private static final String PHOTO = "http://upload.qiniu.com/a.jpg";

    private Application app;

    @Before
    public void setUp() {
        AppSession.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The main screen's 我的 tab, and the screen its row opens. */
    private Activity openFromMe(int row) {
        // A new main screen is opened on each call, so a second list is not reached from the
        // screen of the first.
        Activity main = Screens.open(new Intent(app, MainFrameActivity.class));
        Screens.tap(main.findViewById(R.id.main_tab_me));
        Screens.tap(main.findViewById(row));
        // Tapping the row starts the list screen; openNext returns it.
        return Screens.openNext();
    }

    /**
     * Settles the main looper before the lookup so the latest rows are seen; passed to
     * Backend.await to wait until a text is gone.
     */
    private static boolean shown(Activity screen, String text) {
        Screens.idle();
        return Screens.find(screen.getWindow().getDecorView(), text) != null;
    }

    /** 我的收藏 lists the favourites and its search finds one by keyword; 我的喜欢 lists the likes. */
    @Test
    public void myFavouritesWithSearchAndMyLikes() {
        // The key ends with nanoTime, so the search can match only this run's sea work.
        String key = "海" + System.nanoTime();
        UserResult sea = AppSession.newUser("secret1");
        String seaWid = AppSession.publish("2", "蓝色的" + key, PHOTO);
        UserResult hill = AppSession.newUser("secret1");
        String hillWid = AppSession.publish("2", "绿色的山", PHOTO);
        // The third user keeps both works but likes only the hill work, so the likes list must
        // differ from the favourites.
        AppSession.newUser("secret1");
        for (String wid : new String[]{seaWid, hillWid}) {
            Reply<Result> kept = new Reply<>(Result.class);
            WorksApi.saveWorksFavorites(wid, "", kept);
            kept.get();
        }
        Reply<Result> liked = new Reply<>(Result.class);
        YXTKApi.setLove(hillWid, "1", liked);
        liked.get();
        // Rows are matched by author nickname, since each of the two authors published exactly one
        // work.
        String seaAuthor = sea.getUserinfo().getNickname();
        String hillAuthor = hill.getUserinfo().getNickname();

        Activity favourites = openFromMe(R.id.ll_me_favorite);
        Screens.awaitShown(favourites, seaAuthor);
        Screens.awaitShown(favourites, hillAuthor);
        Screens.tap(favourites.findViewById(R.id.imgRight2));
        Activity search = Screens.openNext();
        EditText box = (EditText) search.findViewById(R.id.edt_search);
        box.setText(key);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key on the search
        // box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.awaitShown(search, seaAuthor);
        // Awaited rather than asserted, so the hill row has time to drop out after the search
        // result arrives.
        Backend.await(() -> !shown(search, hillAuthor));

        // The likes list sits behind ll_birthday; the sea work was only kept, not liked, so it
        // must not show.
        Activity likes = openFromMe(R.id.ll_birthday);
        Screens.awaitShown(likes, hillAuthor);
        Backend.await(() -> !shown(likes, seaAuthor));
    }

    /** 我的评论 lists a comment on my work; the row opens the work. */
    @Test
    public void myCommentsListsACommentOnMyWork() {
        UserResult me = AppSession.newUser("secret1");
        String wid = AppSession.publish("2", "我的小猫", PHOTO);
        UserResult other = AppSession.newUser("secret1");
        Reply<Result> sent = new Reply<>(Result.class);
        // The other user comments on the owner's work; the first argument is the owner's uid.
        WorksApi.saveworkscomment(String.valueOf(me.getUserinfo().getUid()), wid, "", "好可爱", sent);
        sent.get();
        // Logs back in as the owner with phone and password, so the comments list is the owner's.
        AppSession.logIn(AppSession.login(me.getUserinfo().getPhone(), "secret1").get(), "secret1");

        Activity comments = openFromMe(R.id.ll_me_comment);
        Screens.awaitShown(comments, other.getUserinfo().getNickname());
        Screens.awaitShown(comments, "好可爱");
        // Tapping the comment row must open the commented work, whose text is then awaited.
        Screens.tap(Screens.find(comments.getWindow().getDecorView(), "好可爱"));
        Screens.awaitShown(Screens.openNext(), "我的小猫");
    }

    /** 我的作品 lists my works; one deleted there is gone, also when the list is opened again. */
    @Test
    public void myWorksListAndDelete() {
        AppSession.newUser("secret1");
        AppSession.publish("2", "留下的", PHOTO);
        // A fresh user publishes two works; only the second is deleted below.
        AppSession.publish("2", "删掉的", PHOTO);

        Activity works = openFromMe(R.id.ll_me_works);
        Screens.awaitShown(works, "留下的");
        Screens.awaitShown(works, "删掉的");
        View row = Screens.find(works.getWindow().getDecorView(), "删掉的");
        // The row's delete button asks first in an AlertDialog; its positive button confirms.
        Screens.tap(row.findViewById(R.id.delete_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> !shown(works, "删掉的"));

        // Reopening the list from a new main screen shows the removal holds beyond the first
        // list's rows.
        Activity again = openFromMe(R.id.ll_me_works);
        Screens.awaitShown(again, "留下的");
        Backend.await(() -> !shown(again, "删掉的"));
    }
}
