// Part of the RongCloud IM SDK stand-in: the client side of the link to the IM server.
package io.rong.imlib;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * JSON over HTTPS to the IM server (served by the backend stand-in, stubs/server).
 *
 * Base: https://api.im-service.example/sdk/ (the host name resolves through the hosts file handed
 * to the JVM). TLS trusts only the app's certificate asset evsavo.der, like the app's own API
 * client; host names are not checked.
 *
 * Every call is a POST of a JSON object (UTF-8, Content-Type: application/json). The server
 * answers HTTP 200 with a JSON object whose "code" is 200 on success, otherwise one of
 *   31004 token incorrect / unknown session, 31010 session replaced by a newer connect of the same
 *   user (kicked), 21406 not a member of the discussion, 405 rejected by the receiver's blacklist,
 *   33003 bad parameter.
 * "session" is the value returned by connect; the user is the one the token was issued to.
 *
 *   connect            {"token"}                                         -> {"code","userId","session"}
 *       the token is a RongCloud token issued by the backend at login (rctoken). A new connect of the
 *       same user replaces the user's earlier session.
 *   message/send       {"session","type","targetId","objectName","content"} -> {"code","sentTime"}
 *       type "private" (targetId = receiving user id) or "discussion" (targetId = discussion id, the
 *       sender must be a member; every other member receives it). objectName is the message type's
 *       tag (e.g. "RC:TxtMsg"), content the type's encode() bytes as a UTF-8 string (JSON).
 *   message/poll       {"session","wait"}                                -> {"code","messages":[
 *                          {"type","targetId","senderUserId","objectName","content","sentTime"}, ...]}
 *       returns, oldest first, and forgets the messages queued for this user. targetId is the
 *       conversation as the receiver sees it: the sender's id for "private", the discussion id for
 *       "discussion". With nothing queued the server may hold the request up to "wait" seconds.
 *   discussion/create  {"session","name","userIds":[...]}                -> {"code","discussion"}
 *       the caller becomes the creator and a member.
 *   discussion/get     {"session","id"}                                  -> {"code","discussion"}
 *   discussion/add     {"session","id","userIds":[...]}                  -> {"code"}
 *   discussion/remove  {"session","id","userId"}                         -> {"code"}
 *   discussion/rename  {"session","id","name"}                           -> {"code"}
 *   discussion/quit    {"session","id"}                                  -> {"code"}
 *       a discussion is {"id","name","creatorId","memberIds":[...]}; get/add/remove/rename/quit need
 *       the caller to be a member (21406 otherwise).
 */
public class IMServerClient {
    public static final String BASE_URL = "https://api.im-service.example/sdk/";
    /** Seconds the server may hold a poll. */
    public static final int POLL_WAIT = 20;

    private final Context mContext;
    private SSLSocketFactory mSocketFactory;

    public IMServerClient(Context context) {
        mContext = context;
    }

    public JSONObject connect(String token) throws IOException, JSONException {
        return post("connect", new JSONObject().put("token", token));
    }

    public JSONObject sendMessage(String session, String type, String targetId, String objectName, String content)
            throws IOException, JSONException {
        return post("message/send", new JSONObject().put("session", session).put("type", type)
                .put("targetId", targetId).put("objectName", objectName).put("content", content));
    }

    public JSONObject poll(String session) throws IOException, JSONException {
        return post("message/poll", new JSONObject().put("session", session).put("wait", POLL_WAIT));
    }

    /** action: create, get, add, remove, rename or quit; args: the route's fields but the session. */
    public JSONObject discussion(String session, String action, JSONObject args) throws IOException, JSONException {
        return post("discussion/" + action, args.put("session", session));
    }

    private JSONObject post(String route, JSONObject body) throws IOException, JSONException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(BASE_URL + route).openConnection();
        try {
            connection.setSSLSocketFactory(socketFactory());
            connection.setHostnameVerifier((host, session) -> true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout((POLL_WAIT + 10) * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("IM server answered HTTP " + connection.getResponseCode() + " on " + route);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    /** TLS that trusts the app's certificate asset evsavo.der and nothing else. */
    private synchronized SSLSocketFactory socketFactory() throws IOException {
        if (mSocketFactory == null) {
            try (InputStream in = mContext.getAssets().open("evsavo.der")) {
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("trust", certificate);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                mSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException("cannot trust evsavo.der", e);
            }
        }
        return mSocketFactory;
    }
}
