/*
 * Carries a friend request as a chat message: the sender id, nickname, photo URL, request text and
 * an unread request count. encode writes the fields as a UTF-8 JSON object, and the byte-array
 * constructor reads that JSON back. writeToParcel and the Parcel constructor move the same five
 * fields between processes in a fixed order. Both decoding paths fill the fields through the
 * setters.
 */
package com.evsavo.app.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * The tag value is the type name the messaging library uses to match incoming bytes to this class.
 */
@MessageTag(value = "RC:FriendRequestMsg", flag = 3)
public class YDFriendRequestMessage extends MessageContent {

    private String uid;// 消息发送者的ID
    private String nickname;//消息发送者的名称
    private String photo;//消息发送者头像
    private String request;// 请求内容
    private int unreadRequestCount;

    public YDFriendRequestMessage(String uid, String nickname, String photo, String request, int unreadRequestCount) {
        this.uid = uid;
        this.nickname = nickname;
        this.photo = photo;
        this.request = request;
        this.unreadRequestCount = unreadRequestCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public int getUnreadRequestCount() {
        return unreadRequestCount;
    }

    public void setUnreadRequestCount(int unreadRequestCount) {
        this.unreadRequestCount = unreadRequestCount;
    }

    /**
     * Only keys present in the JSON are applied, so absent ones leave their fields at null or 0.
     */
    public YDFriendRequestMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        KJLoger.debug("发过来的字符串：" + jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("uid")) {
                setUid(jsonObj.getString("uid"));
            }

            if (jsonObj.has("nickname")) {
                setNickname(jsonObj.getString("nickname"));
            }

            if (jsonObj.has("photo")) {
                setPhoto(jsonObj.getString("photo"));
            }

            if (jsonObj.has("request")) {
                setRequest(jsonObj.getString("request"));
            }

            // getInt throws JSONException for a value that is not a number. Because this key is
            // read last, the four string fields are already set when that exception is caught.
            if (jsonObj.has("unreadRequestCount")) {
                setUnreadRequestCount(jsonObj.getInt("unreadRequestCount"));
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * On Android, JSONObject.put with a null value removes the key. Null fields are therefore left
     * out of the JSON, and the byte-array constructor then skips them, so they come back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("uid", uid);
            jsonObj.put("nickname", nickname);
            jsonObj.put("photo", photo);
            jsonObj.put("request", request);
            jsonObj.put("unreadRequestCount", unreadRequestCount);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset lookup fails.
        return null;
    }

    public static final Parcelable.Creator<YDFriendRequestMessage> CREATOR = new Parcelable.Creator<YDFriendRequestMessage>() {

        @Override
        public YDFriendRequestMessage createFromParcel(Parcel source) {
            return new YDFriendRequestMessage(source);
        }

        @Override
        public YDFriendRequestMessage[] newArray(int size) {
            return new YDFriendRequestMessage[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: uid, nickname, photo, request, then the
     * count. Changing either side alone shifts every later value.
     */
    public YDFriendRequestMessage(Parcel in) {
        setUid(ParcelUtils.readFromParcel(in));
        setNickname(ParcelUtils.readFromParcel(in));
        setPhoto(ParcelUtils.readFromParcel(in));
        setRequest(ParcelUtils.readFromParcel(in));
        setUnreadRequestCount(ParcelUtils.readIntFromParcel(in));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, photo);
        ParcelUtils.writeToParcel(dest, request);
        ParcelUtils.writeToParcel(dest, unreadRequestCount);
    }
}
