/*
 * Holds one entertainment card and serializes it two ways. encode and the byte-array constructor
 * move the seven fields in and out of a UTF-8 JSON object for the Rong transport. writeToParcel,
 * CREATOR and the Parcel constructor carry the same fields between Android components. The
 * no-argument constructor and the setters let a sender fill a card field by field before sending
 * it. The JSON keys and the parcel field order must each stay the same on the writing and reading
 * side.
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
 * 娱乐消息: a video, voice, joke, shopping, pretty, news, music, taxi or Uber card (joyType 1-10),
 *  mostly sent by the robot, also shared to friends.
 */
@MessageTag(value = "RC:JoyMsg", flag = 3)
public class YDJoyMessage extends MessageContent {

    private int joyType;// 类型
    private String joyId;// 作品ID
    private String title;// 标题
    private String desc;// 描述
    private String thumbUrl;// 缩略图
    private String mediaUrl;// 视频/音乐地址
    private String wapUrl;// 网页地址

    /**
     * Empty card for sending. Every string stays null and joyType stays 0 until its setter is
     * called.
     */
    public YDJoyMessage() {
    }

    public int getJoyType() {
        return joyType;
    }

    /**
     * Stored without any check, so whatever int is set here is what a reader receives.
     */
    public void setJoyType(int joyType) {
        this.joyType = joyType;
    }

    public String getJoyId() {
        return joyId;
    }

    public void setJoyId(String joyId) {
        this.joyId = joyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDJoyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // One try covers every read, so the first failure ends decoding. For example, a joyType of
        // "abc" makes getInt throw, and joyId through wapUrl then stay null even when present.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("joyType")) {
                // getInt also accepts a numeric string or a fraction. Both "5" and 5 give joyType
                // 5, and 5.7 is truncated to 5.
                joyType = jsonObj.getInt("joyType");
            }
            if (jsonObj.has("joyId")) {
                joyId = jsonObj.getString("joyId");
            }
            if (jsonObj.has("title")) {
                title = jsonObj.getString("title");
            }
            if (jsonObj.has("desc")) {
                desc = jsonObj.getString("desc");
            }
            if (jsonObj.has("thumbUrl")) {
                thumbUrl = jsonObj.getString("thumbUrl");
            }
            if (jsonObj.has("mediaUrl")) {
                mediaUrl = jsonObj.getString("mediaUrl");
            }
            if (jsonObj.has("wapUrl")) {
                wapUrl = jsonObj.getString("wapUrl");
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
            // joyType is always written, 0 included, because an int cannot be null. A card whose
            // type was never set therefore arrives with joyType 0.
            jsonObj.put("joyType", joyType);
            jsonObj.put("joyId", joyId);
            jsonObj.put("title", title);
            jsonObj.put("desc", desc);
            jsonObj.put("thumbUrl", thumbUrl);
            jsonObj.put("mediaUrl", mediaUrl);
            jsonObj.put("wapUrl", wapUrl);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset the byte-array constructor decodes with, so non-ASCII
            // titles and descriptions survive the trip.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android rebuilds a parcelled YDJoyMessage through this field. The Parcelable contract
     * requires it to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<YDJoyMessage> CREATOR = new Parcelable.Creator<YDJoyMessage>() {

        @Override
        public YDJoyMessage createFromParcel(Parcel source) {
            return new YDJoyMessage(source);
        }

        @Override
        public YDJoyMessage[] newArray(int size) {
            return new YDJoyMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDJoyMessage(Parcel in) {
        // The first value is read as an int because writeToParcel writes joyType as an int.
        // Reading it as a string would misalign every following field.
        joyType = ParcelUtils.readIntFromParcel(in);
        joyId = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        desc = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
        mediaUrl = ParcelUtils.readFromParcel(in);
        wapUrl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them. A field added or
        // removed on only one side shifts all later values; for example, without the joyId write,
        // title would be read into joyId.
        ParcelUtils.writeToParcel(dest, joyType);
        ParcelUtils.writeToParcel(dest, joyId);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, thumbUrl);
        ParcelUtils.writeToParcel(dest, mediaUrl);
        ParcelUtils.writeToParcel(dest, wapUrl);
    }
}
