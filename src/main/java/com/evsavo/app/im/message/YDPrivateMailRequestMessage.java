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
 * 私信通知: the text of the notice and the count of unread private letters.
 */
@MessageTag(value = "RC:PrivateMailRequestMsg", flag = 3)
public class YDPrivateMailRequestMessage extends MessageContent {

    private String request;// 通知内容
    private long privatemailcount;// 未读私信数

    public String getRequest() {
        return request;
    }

    public long getPrivatemailcount() {
        return privatemailcount;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDPrivateMailRequestMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("request")) {
                request = jsonObj.getString("request");
            }
            if (jsonObj.has("privatemailcount")) {
                privatemailcount = jsonObj.getLong("privatemailcount");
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
            jsonObj.put("request", request);
            jsonObj.put("privatemailcount", privatemailcount);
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

    public static final Parcelable.Creator<YDPrivateMailRequestMessage> CREATOR = new Parcelable.Creator<YDPrivateMailRequestMessage>() {

        @Override
        public YDPrivateMailRequestMessage createFromParcel(Parcel source) {
            return new YDPrivateMailRequestMessage(source);
        }

        @Override
        public YDPrivateMailRequestMessage[] newArray(int size) {
            return new YDPrivateMailRequestMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDPrivateMailRequestMessage(Parcel in) {
        request = ParcelUtils.readFromParcel(in);
        privatemailcount = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, request);
        dest.writeLong(privatemailcount);
    }
}
