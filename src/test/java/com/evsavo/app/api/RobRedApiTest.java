package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.RobRedResultModel;
import com.evsavo.app.bean.SendRobRedModel;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.util.AesUtils;

import java.text.MessageFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** A cash red packet in a private chat: created (SendRobRedActivity's params), opened (RobRedActivity). */
@RunWith(RobolectricTestRunner.class)
public class RobRedApiTest {

    private UserResult receiver;
    private UserResult sender;

    @Before
    public void setUp() {
        AppSession.start();
        receiver = AppSession.newUser("secret1");
        sender = AppSession.newUser("secret1");
        // ExtractMoneyFragment's pay password
        Reply<Result> set = new Reply<>(Result.class);
        UserApi.setPayPassword(AesUtils.aesEncode(AppContext.getAesKey(), "password=" + Uri.encode(AesUtils.Md5("123456"))), set);
        set.get();
        ApiServer.creditForTest(sender.getUserinfo().getUid(), 1000);
    }

    /** A single packet of 5.00 to the receiver, as SendRobRedActivity encrypts it. */
    private Reply<SendRobRedModel> send(String payPassword) {
        String params = MessageFormat.format("redbagcount={0}&redbagmorery={1}&receiveuserids={2}&groupid={3}&groupname={4}&paypwd={5}",
                Uri.encode("1"), Uri.encode("" + (int) (Float.valueOf("5.00") * 100)),
                Uri.encode(String.valueOf(receiver.getUserinfo().getUid())), Uri.encode(""), Uri.encode(""),
                Uri.encode(AesUtils.Md5(payPassword)));
        Reply<SendRobRedModel> reply = new Reply<>(SendRobRedModel.class);
        RobRedApi.sendRmbRed(AesUtils.aesEncode(AppContext.getAesKey(), params), reply);
        return reply;
    }

    @Test
    public void packetOpensOnceThenAnswers560() {
        String bagid = send("123456").get().getBagid();

        AppSession.logIn(AppSession.login(receiver.getUserinfo().getPhone(), "secret1").get(), "secret1");
        Reply<RobRedResultModel> first = new Reply<>(RobRedResultModel.class);
        RobRedApi.openRmbRed(bagid, first);
        assertEquals("500", first.get().getRedbagmonery());

        Reply<RobRedResultModel> second = new Reply<>(RobRedResultModel.class);
        RobRedApi.openRmbRed(bagid, second);
        assertEquals(560, second.error());
    }

    @Test
    public void wrongPayPasswordIsRefused() {
        assertEquals(585, send("654321").error());
    }
}
