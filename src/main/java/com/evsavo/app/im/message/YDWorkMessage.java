/*
 * Shared-work message for the Rong IM library, carrying five strings: workId, title, desc,
 * thumbUrl and type. encode and the byte[] constructor read and write UTF-8 JSON under those
 * names. writeToParcel and the Parcel constructor (reached through CREATOR) carry the same fields
 * in a fixed order. desc has a setter but no getter, and type has a getter but no setter. So a
 * locally built message never sets type, which only arrives through the decoding constructors.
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
 * 作品消息: a work shared to a friend; a tap opens the work.
 */
@MessageTag(value = "RC:WorkMsg", flag = 3)
public class YDWorkMessage extends MessageContent {

    private String workId;// 作品ID
    private String title;// 标题
    private String desc;// 描述
    private String thumbUrl;// 缩略图
    private String type;// 作品类型

    /**
     * Used by senders, who fill the fields through the setters before encode runs.
     */
    public YDWorkMessage() {
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getType() {
        return type;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDWorkMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // A malformed payload throws here, before any key is read, leaving all five fields
            // null.
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("workId")) {
                workId = jsonObj.getString("workId");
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
            // A type sent as a JSON number is still read, as its text, because getString turns any
            // non-null value into a string.
            if (jsonObj.has("type")) {
                type = jsonObj.getString("type");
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
            jsonObj.put("workId", workId);
            jsonObj.put("title", title);
            jsonObj.put("desc", desc);
            jsonObj.put("thumbUrl", thumbUrl);
            jsonObj.put("type", type);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<YDWorkMessage> CREATOR = new Parcelable.Creator<YDWorkMessage>() {

        @Override
        public YDWorkMessage createFromParcel(Parcel source) {
            // Android uses CREATOR to rebuild a message that was written by writeToParcel.
            return new YDWorkMessage(source);
        }

        @Override
        public YDWorkMessage[] newArray(int size) {
            return new YDWorkMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDWorkMessage(Parcel in) {
        // The reads must match the write order in writeToParcel one for one, or values land in the
        // wrong fields.
        workId = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        desc = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor.
        ParcelUtils.writeToParcel(dest, workId);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, thumbUrl);
        ParcelUtils.writeToParcel(dest, type);
    }
}
