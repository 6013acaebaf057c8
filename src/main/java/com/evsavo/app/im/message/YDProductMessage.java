/*
 * Product card message for the Rong IM library, held as six strings and carried in two forms:
 * encode and the byte[] constructor read and write UTF-8 JSON under the keys objID, title, desc,
 * thumbUrl, price and url, and writeToParcel and the Parcel constructor (reached through CREATOR)
 * move the same fields through an Android Parcel. Each pair must agree: the JSON side on key
 * names, the Parcel side on field order. Only url has no setter, so it can be set only by the two
 * decoding constructors. A card built with the no-argument constructor and setters encodes without
 * a url key.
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
 * 商品消息: a product card (the robot's recommendation); a tap opens its page. YDMarketMessage
 *  is the market item shared to a friend, of the same shape.
 */
@MessageTag(value = "RC:ProductMsg", flag = 3)
public class YDProductMessage extends MessageContent {

    private String objID;// 商品ID
    private String title;// 标题
    private String desc;// 描述
    private String thumbUrl;// 图片
    private String price;// 价格
    private String url;// 商品页

    /**
     * Used by senders, who fill the fields through the setters before the message is encoded.
     */
    public YDProductMessage() {
    }

    public String getObjID() {
        return objID;
    }

    public void setObjID(String objID) {
        this.objID = objID;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDProductMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A malformed payload makes the JSONObject constructor throw before any key is read, so
        // every field stays null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("objID")) {
                objID = jsonObj.getString("objID");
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
            // getString turns a non-string value into its text, so a numeric price such as 9.9 in
            // the JSON is read as "9.9".
            if (jsonObj.has("price")) {
                price = jsonObj.getString("price");
            }
            if (jsonObj.has("url")) {
                url = jsonObj.getString("url");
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
            jsonObj.put("desc", desc);
            jsonObj.put("thumbUrl", thumbUrl);
            jsonObj.put("price", price);
            jsonObj.put("url", url);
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

    /**
     * Android calls createFromParcel to rebuild a message that was written by writeToParcel.
     */
    public static final Parcelable.Creator<YDProductMessage> CREATOR = new Parcelable.Creator<YDProductMessage>() {

        @Override
        public YDProductMessage createFromParcel(Parcel source) {
            return new YDProductMessage(source);
        }

        @Override
        public YDProductMessage[] newArray(int size) {
            return new YDProductMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDProductMessage(Parcel in) {
        // Reading in a different order would shift values into the wrong fields; swapping the
        // first two reads, for example, would put the title into objID.
        objID = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        desc = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
        price = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read in the Parcel constructor at the
        // same position.
        ParcelUtils.writeToParcel(dest, objID);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, thumbUrl);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, url);
    }
}
