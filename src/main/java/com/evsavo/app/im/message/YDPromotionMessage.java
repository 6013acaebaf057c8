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
 * 促销消息（链式红包）: a title and a banner.
 */
@MessageTag(value = "RC:PromotionMsg", flag = 3)
public class YDPromotionMessage extends MessageContent {

    private String title;// 标题
    private String thumbUrl;// 图片

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDPromotionMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("title")) {
                title = jsonObj.getString("title");
            }
            if (jsonObj.has("thumbUrl")) {
                thumbUrl = jsonObj.getString("thumbUrl");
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
            jsonObj.put("title", title);
            jsonObj.put("thumbUrl", thumbUrl);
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

    public static final Parcelable.Creator<YDPromotionMessage> CREATOR = new Parcelable.Creator<YDPromotionMessage>() {

        @Override
        public YDPromotionMessage createFromParcel(Parcel source) {
            return new YDPromotionMessage(source);
        }

        @Override
        public YDPromotionMessage[] newArray(int size) {
            return new YDPromotionMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDPromotionMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, thumbUrl);
    }
}
