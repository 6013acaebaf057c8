package com.evsavo.app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.evsavo.app.AppContext;
import com.evsavo.app.Backend;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.bean.WorkReleaseEntity;
import com.evsavo.app.util.AesUtils;

import java.util.concurrent.atomic.AtomicLong;

import cz.msebera.android.httpclient.Header;
import stubs.server.ApiServer;

/**
 * Test support: the app's own request steps against the backend stand-in, built the way their
 * callers build them (AppStart's device registration, RegisterFragment/RegisterAddFragment's
 * registration, LoginFragment's login), and a handler that keeps what the app's handler is given.
 */
public final class AppSession {

    /** Fresh phone numbers: server state lives as long as the test JVM. */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);

    private AppSession() {
    }

    /** A YxtkAsyncHttpResponseHandler that keeps the bean or the error code it is handed. */
    public static class Reply<T> extends YxtkAsyncHttpResponseHandler<T> {
        private T data;
        private Integer code;
        private boolean done;

        public Reply(Class<T> type) {
            super(type);
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            code = errorCode;
            done = true;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            code = -statusCode;
            done = true;
        }

        /** The bean of a successful answer. */
        public T get() {
            Backend.await(() -> done);
            if (code != null) {
                fail("answered error " + code);
            }
            assertNotNull(data);
            return data;
        }

        /** The error code of an answer that is not OK. */
        public int error() {
            Backend.await(() -> done);
            assertNotNull("answered OK", code);
            return code;
        }
    }

    /** Starts the backend and registers this app's device as AppStart does. */
    public static void start() {
        Backend.start();
        String regKey = AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", AppContext.getInstance().getDeviceStr());
        Reply<KeyEntity> reply = new Reply<>(KeyEntity.class);
        YXTKApi.deviceReg(regKey, reply);
        KeyEntity entity = reply.get();
        AppContext.getInstance().setAesKey(AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey()));
        AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
    }

    /** Registers a new account with the SMS code the server sent, then logs it in. */
    public static UserResult newUser(String password) {
        String phone = "166" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
        String key = AppContext.getAesKey();
        Reply<Result> sms = new Reply<>(Result.class);
        YXTKApi.getAuthCode(AesUtils.aesEncode(key, "phone=" + Uri.encode(phone) + "&typeid=" + Uri.encode("01")), sms);
        sms.get();
        Reply<Result> reg = new Reply<>(Result.class);
        UserApi.regUser(AesUtils.aesEncode(key, "phone=" + Uri.encode(phone) + "&password=" + Uri.encode(AesUtils.Md5(password))
                + "&youcode=" + Uri.encode("") + "&authcode=" + Uri.encode(ApiServer.smsCode(phone))
                + "&nickname=" + Uri.encode("u" + phone) + "&photo=" + Uri.encode("") + "&sex=" + Uri.encode("1")
                + "&signature=" + Uri.encode("")), reg);
        reg.get();
        return logIn(login(phone, password).get(), password);
    }

    /** Sends LoginFragment's encrypted login. */
    public static Reply<UserResult> login(String phone, String password) {
        String param = "phone=" + Uri.encode(phone) + "&password=" + Uri.encode(AesUtils.Md5(password));
        Reply<UserResult> reply = new Reply<>(UserResult.class);
        UserApi.login(AesUtils.aesEncode(AppContext.getAesKey(), param), reply);
        return reply;
    }

    /** Keeps a login as LoginFragment's handler does; later requests carry its token. */
    public static UserResult logIn(UserResult entity, String password) {
        AppContext.set("user.password", password);
        AppContext.set("user.paypwdstatus", entity.getPaypwdstatus().booleanValue());
        AppContext.getInstance().initLogin(entity);
        // what the IM connection that follows the login keeps (RongCloundLogin)
        AppContext.getInstance().setLoginUid();
        return entity;
    }

    /** The logged-in user publishes a work of typeid (url: its images, or its video) as ReleasedFragment does; its wid. */
    public static String publish(String typeid, String text, String url) {
        Reply<WorkReleaseEntity> sent = new Reply<>(WorkReleaseEntity.class);
        WorksApi.saveWorksInfo("", "", "", typeid, text, "生活", "", "0.0", "0.0", "", "", "", url, "", sent);
        sent.get();
        Reply<WorkInfoList> mine = new Reply<>(WorkInfoList.class);
        WorksApi.queryWorksList(1, 1, String.valueOf(AppContext.getInstance().getLoginUid()), mine);
        return mine.get().getRows().get(0).getWid();
    }
}
