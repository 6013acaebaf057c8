/*
 * Checks that the follow request refuses a user's own uid: a freshly registered, logged-in account
 * asks to follow itself.
 */
package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;

import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.UserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following (FriendApi.getForfocus): oneself is refused (the fans list after a follow: friends.FriendsTest). */
@RunWith(RobolectricTestRunner.class)
public class FriendApiTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @Test
    public void followingOneselfIsRefused() {
        UserResult me = AppSession.newUser("secret1");
        Reply<FollowModel> follow = new Reply<>(FollowModel.class);
        FriendApi.getForfocus(String.valueOf(me.getUserinfo().getUid()), follow);

        // error() waits for the answer and fails the test if it came back OK; 501 is the refusal
        // expected here.
        assertEquals(501, follow.error());
    }
}
