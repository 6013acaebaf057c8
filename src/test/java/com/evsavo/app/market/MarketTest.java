/*
 * Exercises the market index in MarketIndexsFragment, hosted in a bare FragmentActivity by
 * openIndex. One test publishes a need through MarketApi and waits for its title on the index.
 * Another publishes an offer, switches to a second user and leaves a guest-book message from the
 * offer's detail. The third fills the need form through its dialogs, city screen and date picker,
 * then reads the city's need list back from the server to check category, price and unit. Titles
 * carry System.nanoTime so each test finds only its own entry.
 */
package com.evsavo.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.evsavo.app.AppManager;
import com.evsavo.app.Backend;
import com.evsavo.app.Screens;
import com.evsavo.app.api.AppSession;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.MarketApi;
import com.evsavo.app.bean.MarketNeedItemModel;
import com.evsavo.app.bean.MarketNeedListModel;
import com.evsavo.app.bean.PublishCanModel;
import com.evsavo.app.bean.PublishNeedModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.ui.MarketIndexsFragment;
import com.tingfv.app.yidu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The market from its index, MarketIndexsFragment, which nothing in the app opens
 * any more: it is shown as a tab would show it, in a fragment activity, for a user in the default
 * city 杭州市.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * The city every need and offer is published in and queried from.
     */
    private static final String CITY = "杭州市";

    @Before
    public void setUp() {
        // Fresh session per test; each test creates its own user before publishing.
        AppSession.start();
    }

    @After
    public void tearDown() {
        // Closes the host activity and any screens opened from it.
        Screens.closeAll();
    }

    /** A need published in the city is listed on the index's first page, 我要. */
    @Test
    public void needOfTheCityIsListed() {
        AppSession.newUser("secret1");
        // A nanoTime suffix keeps this title distinct from entries other tests or runs leave on
        // the server, so awaitShown matches only this need.
        String title = "need-" + System.nanoTime();
        PublishNeedModel need = new PublishNeedModel();
        need.setIget_title(title);
        need.setIget_content("修水管");
        need.setIget_unit_price(5000L);
        need.setIget_unit("次");
        need.setIget_categlory("技能");
        need.setIget_city(CITY);
        // The last time is set one day (86,400,000 ms) past now, so the need lies in the future
        // when listed.
        need.setIget_last_time(System.currentTimeMillis() + 86400000L);
        Reply<Result> published = new Reply<>(Result.class);
        MarketApi.publishNeed(need, published);
        // Reads the publish reply before the index opens, so the need is on the server when the
        // first page loads.
        published.get();

        Screens.awaitShown(openIndex(), title);
    }

    /** Another user opens the offer from 我有 and leaves a message in its guest book. */
    @Test
    public void offerDetailTakesAGuestBookMessage() {
        AppSession.newUser("secret1");
        String title = "offer-" + System.nanoTime();
        PublishCanModel offer = new PublishCanModel();
        offer.setIcan_title(title);
        offer.setIcan_content("上门修电脑");
        offer.setIcan_unit_price(8000L);
        offer.setIcan_unit("次");
        offer.setIcan_categlory("技能");
        offer.setIcan_city(CITY);
        Reply<Result> published = new Reply<>(Result.class);
        MarketApi.publishCan(offer, published);
        published.get();
        // The offer was published by the first user; the detail is then opened and the message
        // left by this second user.
        AppSession.newUser("secret1");

        FragmentActivity index = openIndex();
        // The offer is listed under the 我有 tab, not on the index's first page.
        Screens.click(index, "我有");
        Screens.awaitShown(index, title);
        Screens.find(index.getWindow().getDecorView(), title).performClick();
        Activity detail = Screens.openNext();
        Screens.awaitShown(detail, title);
        Screens.click(detail, "更多");
        detail.findViewById(R.id.leave_message_action_button).performClick();
        ((EditText) detail.findViewById(R.id.edt_leave_message)).setText("还有空吗");
        detail.findViewById(R.id.btn_leave_message).performClick();

        // The count and the message text are both awaited, since the guest book refreshes after
        // the post.
        Screens.awaitShown(detail, "留言(1)");
        Screens.awaitShown(detail, "还有空吗");
    }

    /** 发布 -> 我要 -> the need's form, sent; the server lists it in the chosen city. */
    @Test
    public void needIsPublishedFromTheIndex() {
        AppSession.newUser("secret1");
        FragmentActivity index = openIndex();
        Screens.click(index, "发布");
        // 发布 shows a dialog whose need button opens the need form.
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_need_button).performClick();
        Activity form = Screens.openNext();

        String title = "published-" + System.nanoTime();
        ((EditText) form.findViewById(R.id.edt_title)).setText(title);
        ((EditText) form.findViewById(R.id.edt_content)).setText("找人遛狗");
        ((EditText) form.findViewById(R.id.edt_price)).setText("12.5");
        ((EditText) form.findViewById(R.id.edt_unit)).setText("小时");
        form.findViewById(R.id.select_categlory_button).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // Both clicks go to the category dialog's own view tree: first the category, then its
        // confirm.
        Screens.click(types.getWindow().getDecorView(), "养生");
        Screens.click(types.getWindow().getDecorView(), "确定");
        form.findViewById(R.id.select_city_view).performClick();
        Activity cities = Screens.openNext();
        Screens.awaitShown(cities, CITY);
        cities.findViewById(R.id.txt_location).performClick();
        // Hands the city screen's result code and intent back to the form by hand; the form only
        // gets the chosen city from that delivered result.
        shadowOf(form).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        form.findViewById(R.id.select_last_time_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months and the date picker's months both count from zero, so tomorrow's fields
        // pass straight through.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work after the date is confirmed and before publishing.
        Screens.idle();
        form.findViewById(R.id.btn_publish).performClick();
        // The form finishing is the sign that publishing was answered.
        Backend.await(form::isFinishing);

        Reply<MarketNeedListModel> needs = new Reply<>(MarketNeedListModel.class);
        MarketApi.queryNeedsList(CITY, 1, 20, needs);
        MarketNeedItemModel row = null;
        for (MarketNeedItemModel need : needs.get().getRows()) {
            // Keeps the last row whose title matches; titles are unique here, so this is the
            // published need or stays null.
            row = title.equals(need.getIget_title()) ? need : row;
        }
        assertNotNull(row);
        assertEquals("养生", row.getIget_categlory());
        // The form turns the typed 12.5 into hundredths: 12.5 × 100 = 1250, and that is the price
        // the server returns.
        assertEquals("1250", row.getIget_unit_price());
        assertEquals("小时", row.getIget_unit());
    }

    /**
     * Shows the index as a tab would, in a plain FragmentActivity.
     */
    private static FragmentActivity openIndex() {
        FragmentActivity host = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        // registered as the app's own screens register themselves (BaseActivity)
        AppManager.getAppManager().addActivity(host);
        // commitNow adds the fragment at once, so its views exist when idle runs and the host is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketIndexsFragment()).commitNow();
        Screens.idle();
        return host;
    }
}
