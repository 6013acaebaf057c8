package com.evsavo.app.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 商城消息: a market item shared to a friend. It has the fields of a product card under its own
 * tag, so it is drawn by YDMarketMessageProvider rather than as a recommendation.
 */
@MessageTag(value = "RC:MarketMsg", flag = 3)
public class YDMarketMessage extends YDProductMessage {

    public YDMarketMessage() {
    }

    public YDMarketMessage(byte[] data) {
        super(data);
    }

    public YDMarketMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<YDMarketMessage> CREATOR = new Parcelable.Creator<YDMarketMessage>() {

        @Override
        public YDMarketMessage createFromParcel(Parcel source) {
            return new YDMarketMessage(source);
        }

        @Override
        public YDMarketMessage[] newArray(int size) {
            return new YDMarketMessage[size];
        }
    };
}
