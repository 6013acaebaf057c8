/*
 * Creates two accounts, has the second send the first a friend request, then logs in as the first
 * and opens 我的 -> 新的朋友 from the main screen. Tapping the request's accept button must show 已接受,
 * and the server's request list must then report the sender with status "1".
 */
package com.evsavo.app.friends;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendList;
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

/** 我的 -> 新的朋友 lists a friend request; 接受 follows its sender back. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void acceptingARequestFollowsTheSenderBack() throws InterruptedException {
        UserResult me = AppSession.newUser("secret1");
        // The assertions expect the request to come from sender, so sender is created after me and
        // is the account the request goes out as.
        UserResult sender = AppSession.newUser("secret1");
        Reply<Result> request = new Reply<>(Result.class);
        FriendApi.privatechat(String.valueOf(me.getUserinfo().getUid()), "加个好友吧", request);
        // get blocks until the server has stored the request, before the login below switches
        // accounts.
        request.get();
        // login returns the answer, and logIn applies it, so the app is now me.
        AppSession.logIn(AppSession.login(me.getUserinfo().getPhone(), "secret1").get(), "secret1");

        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        // The tab is clicked directly; the 新的朋友 row is then found by its text.
        main.findViewById(R.id.main_tab_me).performClick();
        Screens.click(main, "新的朋友");
        Activity newFriends = Screens.openNext();
        Screens.awaitShown(newFriends, "加个好友吧");
        // the row's 接受 button, not the row, takes the tap
        Screens.tap(Screens.find(newFriends.getWindow().getDecorView(), "接受").findViewById(R.id.txt_accept));

        // The row's label changes to 已接受 once accepting is done.
        Screens.awaitShown(newFriends, "已接受");
        Reply<FriendList> requests = new Reply<>(FriendList.class);
        FriendApi.findprivatechat(1, 20, requests);
        // Me received exactly one request, so the first row is it.
        assertEquals(sender.getUserinfo().getUid(), requests.get().getRows().get(0).getFuserid());
        assertEquals("1", requests.get().getRows().get(0).getStatus());
    }
}
