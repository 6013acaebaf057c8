package com.evsavo.app.im;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The robot 小益 (10000) through the backend stand-in's robot service: welcome after login, answer in its chat. */
@RunWith(RobolectricTestRunner.class)
public class RobotChatTest {

    private static final String PASSWORD = "secret88";

    @Before
    public void setUp() {
        AppSession.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** After login 消息 lists 小益 with its welcome; its chat shows the welcome, and a text typed there is answered. */
    @Test
    public void welcomeAfterLoginAndTextAnswered() {
        String phone = AppSession.newUser(PASSWORD).getUserinfo().getPhone();
        MainFrameActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        UIHelper2.showLogin(main);
        Activity login = Screens.openNext();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        main.findViewById(R.id.main_tab_message).performClick();
        Screens.awaitShown(main, "我是小益");
        Screens.click(main, "小益");
        Activity chat = Screens.openNext();
        Screens.awaitShown(chat, "我是小益");
        ((EditText) chat.findViewById(android.R.id.edit)).setText("明天会下雨吗");
        chat.findViewById(io.rong.imkit.R.id.rc_send).performClick();
        Screens.awaitShown(chat, "小益收到了：明天会下雨吗");
    }
}
