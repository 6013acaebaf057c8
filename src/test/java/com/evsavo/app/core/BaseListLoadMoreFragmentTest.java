/*
 * Exercises the paging base class through the dream-money bill list. A user gets bill entries on
 * the server, the list opens from the intent UIHelper2 starts, and rows and the load-more footer
 * are read straight from the fragment's ListView. One case checks that a full first page of 20
 * keeps the footer hidden until a tap loads the last row and shows the end text. The other checks
 * that a logged-out user gets the reason as a toast and no rows.
 */
package com.evsavo.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ui.SimpleBackActivity2;
import com.evsavo.app.util.UIHelper2;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * The rules of the load-more list base, through the wallet's bill list (NewDreamMoneyFragment),
 * opened the way the account page opens it (UIHelper2.showDreamMoney, SimpleBackActivity2).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListLoadMoreFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        // Only the backend is started, without AppSession's device registration; each test sets
        // its own login state.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loadMoreStopsWhenTheRowsHeldReachTheTotal() {
        int uid = login("bills" + System.nanoTime());
        // The 21 entries, worth 100 to 120, are one more than a page of 20, so the second page
        // holds exactly one row.
        for (int i = 0; i < 21; i++) {
            ApiServer.creditDreamMoneyForTest(uid, 100 + i);
        }
        BaseListLoadMoreFragment list = openDreamMoney();

        // rows counts only the wrapped adapter, so the footer is never among the 20.
        Backend.await(() -> rows(list) == 20);
        assertNotEquals(View.VISIBLE, footer(list).getVisibility());

        footer(list).performClick();
        Backend.await(() -> rows(list) == 21);
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        assertEquals("All the data has been loaded",
                ((TextView) footer(list).findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view)).getText().toString());
    }

    @Test
    public void aFailedLoadTellsTheUserWhy() {
        AppContext.getInstance().Logout();
        BaseListLoadMoreFragment list = openDreamMoney();

        // When logged out, the first page request fails and the toast carries the message, while
        // the list stays empty.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, rows(list));
    }

    private int login(String openid) {
        final UserResult[] user = new UserResult[1];
        // Only onSuccess is overridden, so an error answer leaves user[0] null and the wait below
        // never sees a user.
        UserApi.othorLogin(openid, "wallet", "", "1", 2, new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {
            @Override
            public void onSuccess(UserResult data) {
                user[0] = data;
            }
        });
        Backend.await(() -> user[0] != null);
        AppContext.getInstance().saveUserInfo(user[0]);
        return user[0].getUserinfo().getUid();
    }

    private BaseListLoadMoreFragment openDreamMoney() {
        UIHelper2.showDreamMoney(app);
        // The intent UIHelper2 started is taken from the shadow queue and used to build the
        // activity through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SimpleBackActivity2 activity = Robolectric.buildActivity(SimpleBackActivity2.class, intent).setup().get();
        // the page asks for its first page 100 ms after it shows
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return (BaseListLoadMoreFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleBackActivity2");
    }

    private static int rows(BaseListLoadMoreFragment list) {
        return ((HeaderViewListAdapter) list.mListView.getAdapter()).getWrappedAdapter().getCount();
    }

    /** the load-more footer the container puts under the list */
    private static View footer(BaseListLoadMoreFragment list) {
        ListView listView = list.mListView;
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        // The footer sits at the adapter's last position, and HeaderViewListAdapter returns the
        // footer view itself there.
        return adapter.getView(adapter.getCount() - 1, null, listView);
    }
}
