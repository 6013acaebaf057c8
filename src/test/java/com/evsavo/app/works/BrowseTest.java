/*
 * Covers the feed's screens against the server. Works are published through AppSession, then found
 * by home search, listed in a column page and its search, browsed as pictures and played as video;
 * a joke page is opened directly. search fills a screen's search box and fires the search editor
 * action. setUp starts a session with a new user and keeps the application for building intents;
 * tearDown closes the screens.
 */
package com.evsavo.app.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.VideoView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.bean.SimpleBackPage;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ui.CustomMediaPlayerActivity;
import com.evsavo.app.ui.SimpleBackActivity;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The feed's screens: home search, a column page and its search, pictures, video and jokes. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * The picture url used for every picture work; two of them joined with | give a work two
     * pictures.
     */
    private static final String PHOTO = "http://upload.qiniu.com/a.jpg";

    private Application app;

    @Before
    public void setUp() {
        AppSession.start();
        AppSession.newUser("secret1");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static void search(Activity screen, String key) {
        EditText box = (EditText) screen.findViewById(R.id.edt_search);
        box.setText(key);
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does, with no
        // keyboard needed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The home's search icon, a keyword, the works that have it. */
    @Test
    public void homeSearchFindsWorksByKeyword() {
        // System.nanoTime makes the keyword unique to this run, so works published in earlier runs
        // don't match.
        String key = "湖" + System.nanoTime();
        // Picture works are published with type 2 here, and the video work below with type 3.
        AppSession.publish("2", "春天的" + key, PHOTO);
        AppSession.publish("2", "秋天的山", PHOTO);
        Activity main = Screens.open(new Intent(app, MainFrameActivity.class));
        Screens.tap(main.findViewById(R.id.imgRight2));
        Activity search = Screens.openNext();

        search(search, key);
        Screens.awaitShown(search, "春天的" + key);
        // The second work lacks the keyword, so it must be absent from the results.
        assertNull(Screens.find(search.getWindow().getDecorView(), "秋天的山"));
    }

    /** The home's 颜值 column lists the picture works; its search icon finds one of them. */
    @Test
    public void columnPageListsItsWorksAndItsSearchFindsOne() {
        String key = "猫" + System.nanoTime();
        AppSession.publish("2", "白" + key, PHOTO);
        AppSession.publish("2", "黑" + key, PHOTO);
        Activity main = Screens.open(new Intent(app, MainFrameActivity.class));
        // The column is opened by its 颜值 label on the home screen.
        Screens.click(main, "颜值");
        Activity column = Screens.openNext();
        Screens.awaitShown(column, "白" + key);
        Screens.awaitShown(column, "黑" + key);

        Screens.tap(column.findViewById(R.id.imgRight2));
        Activity search = Screens.openNext();
        search(search, "白" + key);
        Screens.awaitShown(search, "白" + key);
        // Searching the full 白 title leaves out 黑, which shares only the keyword.
        assertNull(Screens.find(search.getWindow().getDecorView(), "黑" + key));
    }

    /** The second picture of a work's two, tapped on its page, browses as 2/2. */
    @Test
    public void secondPictureBrowsesAsTwoOfTwo() {
        // Two urls joined by | give the work two pictures, so img_two is the last of two.
        String wid = AppSession.publish("2", "两张", PHOTO + "|http://upload.qiniu.com/b.jpg");
        UIHelper2.showWorksDetails(app, wid, "", -1, false);
        Activity page = Screens.openNext();
        Screens.awaitShown(page, "两张");
        // Tapping img_two should open the browser at picture 2 of 2.
        Screens.tap(page.findViewById(R.id.img_two));

        Activity browse = Screens.openNext();
        Screens.awaitShown(browse, "2/2");
    }

    /**
     * A video work's page asks before playing on mobile data; once the player is prepared
     * its zoom button opens the full-screen player on the work's video url.
     */
    @Test
    public void videoWorkPlaysItsUrlFullScreen() throws Exception {
        // A url unique to this run, so the checks below match only this work's video.
        String url = "http://video.example/v" + System.nanoTime() + ".mp4";
        String wid = AppSession.publish("3", "一段视频", url);
        // With this flag false, the page asks before playing on mobile data.
        AppContext.playVideoWithoutWifi = false; // as on a fresh start: mobile data not yet allowed
        UIHelper2.showWorksDetails(app, wid, "", -1, false);
        Activity page = Screens.openNext();
        // The mobile-data question comes as a dialog; the page sets the video url only after it is
        // answered yes.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        VideoView video = (VideoView) page.findViewById(R.id.mVideoView);
        assertEquals(url, shadowOf(video).getVideoURIString());

        // the device's decoder has the video ready
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer decoder = new MediaPlayer();
        decoder.setDataSource(url);
        decoder.prepare();
        // The prepared callback is fired by hand with a prepared player, and only then is the zoom
        // button tapped.
        shadowOf(video).getOnPreparedListener().onPrepared(decoder);
        Screens.tap(page.findViewById(R.id.mZoomButton));

        Activity full = Screens.openNext();
        // The full-screen player must load the same url.
        assertEquals(CustomMediaPlayerActivity.class, full.getClass());
        assertEquals(url, shadowOf((VideoView) full.findViewById(R.id.mVideoView)).getVideoURIString());
    }

    /** The joke page shows the joke it is given. */
    @Test
    public void jokePageShowsTheJoke() {
        // The title and content go in as args under EXTRA_TITLE and EXTRA_CONTENT, and the page
        // must show both.
        Bundle joke = new Bundle();
        joke.putString("EXTRA_TITLE", "一个段子");
        joke.putString("EXTRA_CONTENT", "从前有座山");
        Activity page = Screens.open(new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, SimpleBackPage.JOKE.getValue())
                .putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, joke));
        Screens.awaitShown(page, "一个段子");
        Screens.awaitShown(page, "从前有座山");
    }
}
