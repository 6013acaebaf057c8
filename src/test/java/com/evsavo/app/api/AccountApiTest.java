package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.bean.UserResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration and login through UserApi/YXTKApi with the device's session key. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @Test
    public void registeredUserLogsInAndItsTokenOpensTheOwnProfile() {
        UserResult user = AppSession.newUser("secret1");

        assertTrue(AppContext.getInstance().isLogin());
        Reply<UserEntity> me = new Reply<>(UserEntity.class);
        UserApi.queryUserInfoDetail(me);
        assertEquals(user.getUserinfo().getNickname(), me.get().getNickname());
        assertEquals(user.getUserinfo().getUid(), me.get().getUid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        UserResult user = AppSession.newUser("secret1");

        assertEquals(503, AppSession.login(user.getUserinfo().getPhone(), "secret2").error());
    }
}
