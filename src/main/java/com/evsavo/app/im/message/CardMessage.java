/*
 * Carries a card chat message in two forms. encode and the byte-array constructor turn the four
 * string fields into UTF-8 JSON and back for the Rong transport. writeToParcel, CREATOR and the
 * Parcel constructor copy the same fields between Android components. Each writer and its reader
 * must agree on the keys, or on the order. The fields are set only by the constructors and are
 * exposed read-only through the getters.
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

/**
 * 名片消息: a user's card (id, portrait, name, signature) sent into a chat; a tap opens the
 *  profile.
 */
@MessageTag(value = "RC:CardMsg", flag = 3)
public class CardMessage extends MessageContent {

    private String userId;// 名片用户ID
    private String headImgUrl;// 头像
    private String userName;// 昵称
    private String introduce;// 个人签名

    /**
     * Builds an outgoing card. Any argument may be null; that field then has no key in the JSON
     * and decodes back to null on the other side.
     */
    public CardMessage(String userId, String headImgUrl, String userName, String introduce) {
        this.userId = userId;
        this.headImgUrl = headImgUrl;
        this.userName = userName;
        this.introduce = introduce;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getIntroduce() {
        return introduce;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A payload that is not a JSON object, such as an array, throws at the JSONObject
        // constructor, so every field stays null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is read only when present, so a payload with fewer keys still fills the
            // fields it does carry.
            if (jsonObj.has("userId")) {
                userId = jsonObj.getString("userId");
            }
            if (jsonObj.has("headImgUrl")) {
                headImgUrl = jsonObj.getString("headImgUrl");
            }
            if (jsonObj.has("userName")) {
                userName = jsonObj.getString("userName");
            }
            if (jsonObj.has("introduce")) {
                introduce = jsonObj.getString("introduce");
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // A null field is left out, since org.json drops a key put with a null value.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("userId", userId);
            jsonObj.put("headImgUrl", headImgUrl);
            jsonObj.put("userName", userName);
            jsonObj.put("introduce", introduce);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The text is sent as UTF-8, the charset the byte-array constructor decodes with, so
            // non-ASCII names such as Chinese nicknames survive the round trip.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android rebuilds a parcelled CardMessage through this field. The Parcelable contract
     * requires it to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CardMessage> CREATOR = new Parcelable.Creator<CardMessage>() {

        @Override
        public CardMessage createFromParcel(Parcel source) {
            return new CardMessage(source);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CardMessage(Parcel in) {
        userId = ParcelUtils.readFromParcel(in);
        headImgUrl = ParcelUtils.readFromParcel(in);
        userName = ParcelUtils.readFromParcel(in);
        introduce = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written at the position where the Parcel constructor reads it. Dropping or
        // inserting a write on only one side shifts every later field; for example, without the
        // headImgUrl write, userName would come back as headImgUrl.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, headImgUrl);
        ParcelUtils.writeToParcel(dest, userName);
        ParcelUtils.writeToParcel(dest, introduce);
    }
}
