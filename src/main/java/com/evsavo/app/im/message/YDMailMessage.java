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
 * 信封消息: a letter arrived; mailtype 0 is drawn as an empty envelope.
 */
@MessageTag(value = "RC:MailMsg", flag = 3)
public class YDMailMessage extends MessageContent {

    private int mailtype;// 信封类型

    public int getMailtype() {
        return mailtype;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. A missing key leaves its field null (0 for numbers);
     * a malformed payload is only logged.
     */
    public YDMailMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("mailtype")) {
                mailtype = jsonObj.getInt("mailtype");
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
            jsonObj.put("mailtype", mailtype);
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

    public static final Parcelable.Creator<YDMailMessage> CREATOR = new Parcelable.Creator<YDMailMessage>() {

        @Override
        public YDMailMessage createFromParcel(Parcel source) {
            return new YDMailMessage(source);
        }

        @Override
        public YDMailMessage[] newArray(int size) {
            return new YDMailMessage[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public YDMailMessage(Parcel in) {
        mailtype = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, mailtype);
    }
}
