/*
 * Walks the location picker from start to finish. A fresh logged-in user goes from the 我的 tab
 * through settings to personal info, drags the province wheel in the picker dialog, confirms and
 * saves. The test then reads the profile back through UserApi, so the checked city is what the
 * server kept rather than what the screen shows.
 */
package com.evsavo.app.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.widget.wheel.widget.adapters.WheelView;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的 -> 设置 -> 个人资料 -> 所在地: a province and city from the asset city.json, saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Before
    public void setUp() {
        AppSession.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void pickedCityIsSaved() {
        AppSession.newUser("secret1");
        Activity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class));
        main.findViewById(R.id.main_tab_me).performClick();
        Screens.idle();
        Screens.page(main).getView().findViewById(R.id.imgRight2).performClick();
        Activity setting = Screens.openNext();
        Screens.click(setting, "个人资料");
        Activity info = Screens.openNext();
        // The page is awaited on 未选择 so that its fields are in place before 所在地 is tapped.
        Screens.awaitShown(info, "未选择");

        Screens.click(info, "所在地");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WheelView province = wheel(dialog.getWindow().getDecorView());
        // 浙江省 is the eleventh province: the wheel is dragged up ten rows
        float row = 40 * province.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        province.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 500 - 10 * row, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500 - 10 * row, 0));
        // Confirming the dialog puts the picked city on the page, so seeing 杭州市 there shows the
        // drag landed on the intended row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.awaitShown(info, "杭州市");
        Screens.click(info, "保存");
        Backend.await(info::isFinishing);

        Reply<UserEntity> saved = new Reply<>(UserEntity.class);
        UserApi.fullUserInfo("", saved);
        assertEquals("杭州市", saved.get().getCityname());
        assertEquals("330100", saved.get().getCityid());
    }

    /** The first wheel (the province's) in view. */
    private static WheelView wheel(View view) {
        // Searches depth-first, children in order, and returns the first WheelView it meets. A
        // view that is not a ViewGroup skips the loop, so the search returns null when the tree
        // holds no wheel.
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
