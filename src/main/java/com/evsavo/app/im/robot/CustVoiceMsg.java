package com.evsavo.app.im.robot;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声文消息: a recorded clip (mp3, as Base64), its length in seconds and the text recognised from
 * it (extra). On the wire it is {"content": text, "base64": clip, "duration": seconds}, the same
 * body RCMessageSender relays to the robots.
 */
@MessageTag(value = "RC:CustVoiceMsg", flag = 3)
public class CustVoiceMsg extends MessageContent {

    private String extra;// 识别出的文字
    private String base64;// 语音文件的Base64
    private int duration;// 时长（秒）

    private CustVoiceMsg() {
    }

    /**
     * Reads the whole file into the message. An unreadable file gives a message without a clip.
     */
    public static CustVoiceMsg obtain(File file, int duration) {
        CustVoiceMsg msg = new CustVoiceMsg();
        msg.duration = duration;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            msg.base64 = Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBase64() {
        return base64;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for the
     * duration); a malformed payload is only logged.
     */
    public CustVoiceMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                extra = jsonObj.getString("content");
            }
            if (jsonObj.has("base64")) {
                base64 = jsonObj.getString("base64");
            }
            if (jsonObj.has("duration")) {
                duration = jsonObj.getInt("duration");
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
            jsonObj.put("content", extra);
            jsonObj.put("base64", base64);
            jsonObj.put("duration", duration);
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

    public static final Parcelable.Creator<CustVoiceMsg> CREATOR = new Parcelable.Creator<CustVoiceMsg>() {

        @Override
        public CustVoiceMsg createFromParcel(Parcel source) {
            return new CustVoiceMsg(source);
        }

        @Override
        public CustVoiceMsg[] newArray(int size) {
            return new CustVoiceMsg[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CustVoiceMsg(Parcel in) {
        extra = ParcelUtils.readFromParcel(in);
        base64 = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, base64);
        ParcelUtils.writeToParcel(dest, duration);
    }
}
