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
 * 系统操作消息: a system text with an optional banner; a tap performs actiontype (0 publish,
 *  1 profile, 2 invitations, 3 bind phone, 4 open a chat with uid).
 */
@MessageTag(value = "RC:SysActionMsg", flag = 3)
public class SysActionMessage extends MessageContent {

    private int actiontype;// 操作类型
    private String content;// 内容
    private String thumbUrl;// 图片
    private String uid;// actiontype 4 的会话对象

    public int getActiontype() {
        return actiontype;
    }

    public String getContent() {
        return content;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public SysActionMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("actiontype")) {
                actiontype = jsonObj.getInt("actiontype");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }
            if (jsonObj.has("thumbUrl")) {
                thumbUrl = jsonObj.getString("thumbUrl");
            }
            if (jsonObj.has("uid")) {
                uid = jsonObj.getString("uid");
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
            jsonObj.put("actiontype", actiontype);
            jsonObj.put("content", content);
            jsonObj.put("thumbUrl", thumbUrl);
            jsonObj.put("uid", uid);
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

    public static final Parcelable.Creator<SysActionMessage> CREATOR = new Parcelable.Creator<SysActionMessage>() {

        @Override
        public SysActionMessage createFromParcel(Parcel source) {
            return new SysActionMessage(source);
        }

        @Override
        public SysActionMessage[] newArray(int size) {
            return new SysActionMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SysActionMessage(Parcel in) {
        actiontype = ParcelUtils.readIntFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        thumbUrl = ParcelUtils.readFromParcel(in);
        uid = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, actiontype);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, thumbUrl);
        ParcelUtils.writeToParcel(dest, uid);
    }
}
