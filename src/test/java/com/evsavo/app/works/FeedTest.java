/*
 * Publishes works through the works API as a user made fresh for each test, then drives the app's
 * screens under Robolectric. It checks that the home feed shows such a work with today's formatted
 * date, and that a work page's share button starts the share screen for that work. setUp starts
 * the session and creates the user before any call, and tearDown closes every opened screen so
 * none carries over. Texts end with System.nanoTime(), so the finders match only this run's row.
 */
package com.evsavo.app.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.bean.WorkReleaseEntity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.ext.ui.NewShareFriendsActivity;
import com.evsavo.app.extras.ShareModel;
import com.evsavo.app.fragment.NewWorksDetailsFragment2;
import com.evsavo.app.holder.utils.TimeFormatUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home feed (首页) and a work's page, with works that a fresh user published. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Uid of the user made in setUp, as text; publish() lists this user's works with it.
     */
    private String uid;

    @Before
    public void setUp() {
        AppSession.start();
        // newUser comes after start(); the uid is read from the returned user info and turned into
        // a string for the list query.
        uid = String.valueOf(AppSession.newUser("secret1").getUserinfo().getUid());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** ReleasedFragment's call: a picture work, its text as description; answers its wid. */
    private String publish(String text) {
        Reply<WorkReleaseEntity> saved = new Reply<>(WorkReleaseEntity.class);
        WorksApi.saveWorksInfo("", "", "", "2", text, "生活", "", "0.0", "0.0", "", "", "",
                "http://upload.qiniu.com/feed.jpg", "", saved);
        // Reading the saved reply before the list query keeps the save ahead of it.
        saved.get();
        Reply<WorkInfoList> mine = new Reply<>(WorkInfoList.class);
        WorksApi.queryWorksList(1, 20, uid, mine);
        // The user is new in each test and publishes once, so the first row of page 1 (page size
        // 20) is the work just saved.
        return mine.get().getRows().get(0).getWid();
    }

    @Test
    public void feedRowShowsTheWorkPublishedTodayWithTodaysDate() {
        String text = "feed-" + System.nanoTime();
        publish(text);

        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        // The feed is searched only after the main screen is known to show NewMainPageFragment.
        assertTrue(Screens.page(main) instanceof NewMainPageFragment);
        Screens.awaitShown(main, text);
        // tv_date is looked up inside the view that holds the text, so the date must belong to
        // that same row.
        TextView date = (TextView) Screens.find(main.getWindow().getDecorView(), text).findViewById(R.id.tv_date);
        // The expected date goes through the same TimeFormatUtils formatter, so the check does not
        // depend on the date format.
        assertEquals(TimeFormatUtils.getFormateDate(System.currentTimeMillis()), date.getText().toString());
    }

    @Test
    public void shareOnAWorksPageOpensTheShareSheet() {
        String text = "share-" + System.nanoTime();
        String wid = publish(text);

        // as the feed's rows open a work
        UIHelper2.showWorksDetails(AppContext.context(), wid, NewMainPageFragment.class.getSimpleName(), -1, true);
        // showWorksDetails starts a screen instead of returning one; openNext picks it up.
        Activity page = Screens.openNext();
        assertTrue(Screens.page(page) instanceof NewWorksDetailsFragment2);
        Screens.awaitShown(page, text);
        page.findViewById(R.id.img_share).performClick();

        // The share click is checked through the next started intent, before that screen is
        // opened.
        Intent sheet = shadowOf(page).getNextStartedActivity();
        assertEquals(NewShareFriendsActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet gets a ShareModel under "extraParams"; its market id must be the wid, and its
        // URL must hold the wid and inApp=0, with the URL given as the failure message.
        ShareModel share = (ShareModel) sheet.getSerializableExtra("extraParams");
        assertEquals(wid, share.getMarketId());
        assertTrue(share.getShareUrl(), share.getShareUrl().contains(wid) && share.getShareUrl().contains("inApp=0"));
        // Only here is the share intent opened, and the test waits for its screen to show 益友.
        Screens.awaitShown(Screens.open(sheet), "益友");
    }
}
