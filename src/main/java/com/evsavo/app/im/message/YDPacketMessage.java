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
 * 链式红包消息: a red-packet page shared to a friend, drawn as its banner (width x height dp).
 */
@MessageTag(value = "RC:PacketMsg", flag = 3)
public class YDPacketMessage extends MessageContent {

    private String objID;// 红包ID
    private String title;// 标题
    private String url;// 分享地址
    private String copyright;// 版权/摘要
    private String thumbUrl;// 图片
    /**
     * Kept exactly as given, with no unit conversion. It stays 0 when the setter was never called
     * or the key is missing from the JSON; the same holds for height.
     */
    private int width;// 图片宽
    private int height;// 图片高
    private String orgiurl;// 原始地址

    /**
     * Empty card for sending. The strings stay null and the sizes stay 0 until their setters are
     * called.
     */
    public YDPacketMessage() {
    }

    public void setObjID(String objID) {
        this.objID = objID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrgiurl(String orgiurl) {
        this.orgiurl = orgiurl;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDPacketMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // All reads share one try, so a failure stops decoding at that key. For example, a width
        // of "wide" makes getInt throw: the strings read before it keep their values, while height
        // and orgiurl stay at 0 and null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("objID")) {
                objID = jsonObj.getString("objID");
            }
            if (jsonObj.has("title")) {
                title = jsonObj.getString("title");
            }
            if (jsonObj.has("url")) {
                url = jsonObj.getString("url");
            }
            if (jsonObj.has("copyright")) {
                copyright = jsonObj.getString("copyright");
            }
            if (jsonObj.has("thumbUrl")) {
                thumbUrl = jsonObj.getString("thumbUrl");
            }
            // getInt accepts a numeric string or a fraction. Both "300" and 300 give 300, and
            // 300.9 is truncated to 300.
            if (jsonObj.has("width")) {
                width = jsonObj.getInt("width");
            }
            if (jsonObj.has("height")) {
                height = jsonObj.getInt("height");
            }
            if (jsonObj.has("orgiurl")) {
                orgiurl = jsonObj.getString("orgiurl");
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
            jsonObj.put("objID", objID);
            jsonObj.put("title", title);
            jsonObj.put("url", url);
            jsonObj.put("copyright", copyright);
            jsonObj.put("thumbUrl", thumbUrl);
            // width and height are always written, 0 included, since ints cannot be null. Unlike
            // the strings, they never disappear from the JSON.
            jsonObj.put("width", width);
            jsonObj.put("height", height);
            jsonObj.put("orgiurl", orgiurl);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset the byte-array constructor decodes with, so Chinese titles
            // and summaries round-trip intact.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android rebuilds a parcelled YDPacketMessage through this field. The Parcelable contract
     * requires it to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<YDPacketMessage> CREATOR = new Parcelable.Creator<YDPacketMessage>() {

        @Override
        public YDPacketMessage createFromParcel(Parcel source) {
            return new YDPacketMessage(source);
        }

        @Override
        public YDPacketMessage[] newArray(int size) {
            return new YDPacketMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDPacketMessage(Parcel in) {
        objID = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        copyright = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
        // The sixth and seventh values are read as ints because writeToParcel writes width and
        // height as ints at those positions.
        width = ParcelUtils.readIntFromParcel(in);
        height = ParcelUtils.readIntFromParcel(in);
        orgiurl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must sit at the position where the Parcel constructor reads it. Moving one,
        // for example writing width before thumbUrl, makes the reader take the width as thumbUrl
        // and misread every later field.
        ParcelUtils.writeToParcel(dest, objID);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, copyright);
        ParcelUtils.writeToParcel(dest, thumbUrl);
        ParcelUtils.writeToParcel(dest, width);
        ParcelUtils.writeToParcel(dest, height);
        ParcelUtils.writeToParcel(dest, orgiurl);
    }
}
