/*
 * Posts chat messages of four kinds (text, custom voice, voice, image) as form fields to one fixed
 * HTTP endpoint through a shared static client. init must run before any send: if it hasn't, the
 * null client throws inside the try and the message is dropped with only a stack trace. Each send
 * method fills the same envelope fields and differs only in the objectName tag and the JSON placed
 * in the content field. Calls return at once, and the outcome reaches only the anonymous response
 * handler.
 */
package com.evsavo.app.im;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.api.ApiHttpsClient;
import com.umeng.socialize.utils.Log;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONObject;

public class RCMessageSender {
    /**
     * Shared by every send method and null until init runs; calling init again replaces it for
     * later sends.
     */
    public static AsyncHttpClient mHttpClient;

    public static final String RC_HTTP_URL = "https://api.im-service.example/im/rc";

    public static void init() {
        // The client is built from the scheme registry supplied by ApiHttpsClient, so the HTTPS
        // setup comes from that class.
        mHttpClient = new AsyncHttpClient(ApiHttpsClient.createSchemeRegistry());
    }

    /**
     * 发送文字
     *
     * @param context
     * @param toUserId
     * @param fromUserId
     * @param content
     */
    public static void sendTextMessage(Context context, String toUserId, String fromUserId, String content) {
        RequestParams params = new RequestParams();
        // The catch below covers the JSONException that JSONObject.put can throw and the
        // NullPointerException raised when init was never called.
        try {
            params.put("toUserId", toUserId);
            params.put("fromUserId", fromUserId);
            params.put("objectName", "RC:TxtMsg");
            // The message body travels as a JSON string inside one form field, e.g. content "hi"
            // is sent as {"content":"hi"}.
            JSONObject object = new JSONObject();
            object.put("content", content);
            params.put("content", object.toString());
            // timestamp and msgTimestamp each come from their own Date, so they can differ by a
            // millisecond.
            params.put("timestamp", new Date().getTime());
            params.put("channelType", "PERSON");
            params.put("msgTimestamp", new Date().getTime());
            params.put("delflag", "0");
            params.put("isNewRecord", false);
            // The post is asynchronous, so this method returns before any response arrives.
            mHttpClient.post(context, RC_HTTP_URL, params, new AsyncHttpResponseHandler() {
                // The reply is ignored, so a successful send gives the caller no confirmation.
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures are only printed and are not passed back to the caller.
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送声文
     *
     * @param context
     * @param toUserId
     * @param fromUserId
     * @param content
     */
    public static void sendCutVoiceMessage(Context context, String toUserId, String fromUserId, String content,
                                           String base64, int duration) {
        RequestParams params = new RequestParams();
        try {
            params.put("toUserId", toUserId);
            params.put("fromUserId", fromUserId);
            // This tag sends the base64 data and the duration inside the JSON body.
            params.put("objectName", "RC:CustVoiceMsg");
            JSONObject object = new JSONObject();
            object.put("content", content);
            object.put("base64", base64);
            // The duration is stored as a JSON number, e.g. 5 gives
            // {"content":…,"base64":…,"duration":5}.
            object.put("duration", duration);
            params.put("content", object.toString());
            params.put("timestamp", new Date().getTime());
            params.put("channelType", "PERSON");
            params.put("msgTimestamp", new Date().getTime());
            params.put("delflag", "0");
            // The base64 data is sent a second time as a top-level form field, besides its copy
            // inside the content JSON.
            params.put("base64", base64);
            params.put("isNewRecord", false);

            mHttpClient.post(context, RC_HTTP_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送语音消息
     *
     * @param context
     * @param toUserId
     * @param fromUserId
     * @param content
     * @param duration
     */
    public static void sendVoiceMessage(Context context, String toUserId, String fromUserId, String content,
                                        int duration) {
        RequestParams params = new RequestParams();
        try {
            params.put("toUserId", toUserId);
            params.put("fromUserId", fromUserId);
            // Unlike the custom voice message, this one carries only content and duration, with no
            // base64 data.
            params.put("objectName", "RC:VcMsg");
            JSONObject object = new JSONObject();
            object.put("content", content);
            object.put("duration", duration);
            params.put("content", object.toString());
            params.put("timestamp", new Date().getTime());
            params.put("channelType", "PERSON");
            params.put("msgTimestamp", new Date().getTime());
            params.put("delflag", "0");
            params.put("isNewRecord", false);

            mHttpClient.post(context, RC_HTTP_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送图片
     *
     * @param context
     * @param toUserId
     * @param fromUserId
     * @param content
     */
    public static void sendImageMessage(Context context, String toUserId, String fromUserId, String content) {
        RequestParams params = new RequestParams();
        try {
            params.put("toUserId", toUserId);
            params.put("fromUserId", fromUserId);
            // The image reference is wrapped the same way as text, as {"content":…}.
            params.put("objectName", "RC:ImgMsg");
            JSONObject object = new JSONObject();
            object.put("content", content);
            params.put("content", object.toString());
            params.put("timestamp", new Date().getTime());
            params.put("channelType", "PERSON");
            params.put("msgTimestamp", new Date().getTime());
            params.put("delflag", "0");
            params.put("isNewRecord", false);
            // Passing the main Looper makes the library deliver these callbacks on the UI thread.
            mHttpClient.post(context, RC_HTTP_URL, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only this sender logs the response body, decoded with the platform's default
                    // charset.
                    Log.d(new String(responseBody));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
