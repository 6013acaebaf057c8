package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;

import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.bean.UserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following (FriendApi.getForfocus) and the fans list (MyvermicelliFragment's status "6"). */
@RunWith(RobolectricTestRunner.class)
public class FriendApiTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @Test
    public void followerIsListedAmongTheFollowedUsersFans() {
        UserResult star = AppSession.newUser("secret1");
        UserResult fan = AppSession.newUser("secret1");
        Reply<FollowModel> follow = new Reply<>(FollowModel.class);
        FriendApi.getForfocus(String.valueOf(star.getUserinfo().getUid()), follow);
        assertEquals("2", follow.get().getStatus());

        AppSession.logIn(AppSession.login(star.getUserinfo().getPhone(), "secret1").get(), "secret1");
        Reply<FriendList> fans = new Reply<>(FriendList.class);
        FriendApi.queryFriend(1, 20, "6", fans);

        assertEquals(1, fans.get().getCount().intValue());
        FriendEntity row = fans.get().getRows().get(0);
        assertEquals(fan.getUserinfo().getUid(), row.getFuserid());
        assertEquals("3", row.getStatus());
    }

    @Test
    public void followingOneselfIsRefused() {
        UserResult me = AppSession.newUser("secret1");
        Reply<FollowModel> follow = new Reply<>(FollowModel.class);
        FriendApi.getForfocus(String.valueOf(me.getUserinfo().getUid()), follow);

        assertEquals(501, follow.error());
    }
}
