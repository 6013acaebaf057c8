/*
 * Message content that carries a red packet's id, its sender's id, nickname and photo, and an
 * integer packet type. It round-trips through two formats: a UTF-8 JSON body built by encode and
 * read back by the byte-array constructor, and a Parcel written by writeToParcel and read by the
 * Parcel constructor through CREATOR. All four methods cover the same five fields, so a new field
 * has to be added to each of them. In the Parcel pair, the read order must match the write order.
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
 * The tag value is the type name the IM library matches against incoming messages, so sender and
 * receiver must use the same string.
 */
@MessageTag(value = "RC:RedBagMsg", flag = 3)
public class YDRobRedMessage extends MessageContent {
    private String bagID;//红包的唯一ID
    private String fromUID;
    private String fromNickName;
    private String fromPhoto;
    private int redbagType;

    public String getBagID() {
        return bagID;
    }

    public void setBagID(String bagID) {
        this.bagID = bagID;
    }

    public String getFromUID() {
        return fromUID;
    }

    public void setFromUID(String fromUID) {
        this.fromUID = fromUID;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public int getRedbagType() {
        return redbagType;
    }

    public void setRedbagType(int redbagType) {
        this.redbagType = redbagType;
    }


    public YDRobRedMessage() {

    }

    /**
     * Any field missing from the JSON keeps its default: null for the strings and 0 for
     * redbagType. A JSON parse error is logged, and the object is left only partly filled instead
     * of throwing.
     */
    public  YDRobRedMessage(byte[] data) {


        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so the catch below does not run in practice.
            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("bagID"))
                bagID = jsonObj.getString("bagID");

            if (jsonObj.has("fromUID"))
                fromUID = jsonObj.getString("fromUID");

            if (jsonObj.has("fromNickName"))
                fromNickName = jsonObj.getString("fromNickName");

            if (jsonObj.has("fromPhoto"))
                fromPhoto = jsonObj.getString("fromPhoto");
            if (jsonObj.has("redbagType"))
                redbagType = jsonObj.getInt("redbagType");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }


    }

    /**
     * Puts every field into the JSON. JSONObject.put with a null value removes the key, so null
     * strings are left out of the body and decode back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("bagID", bagID);
            jsonObj.put("fromUID", fromUID);
            jsonObj.put("fromNickName", fromNickName);
            jsonObj.put("fromPhoto", fromPhoto);
            jsonObj.put("redbagType", redbagType);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        String data = jsonObj.toString();

        try {
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding throws.
        return null;

    }

    /**
     * Required by Parcelable so the framework can rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<YDRobRedMessage> CREATOR = new Parcelable.Creator<YDRobRedMessage>() {

        @Override
        public YDRobRedMessage createFromParcel(Parcel source) {
            return new YDRobRedMessage(source);
        }

        @Override
        public YDRobRedMessage[] newArray(int size) {
            return new YDRobRedMessage[size];
        }
    };




    /**
     * Reads in exactly the order writeToParcel writes: four strings in field order, then the int.
     */
    public YDRobRedMessage(Parcel in) {

        bagID = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        fromUID = ParcelUtils.readFromParcel(in);
        fromNickName = ParcelUtils.readFromParcel(in);
        fromPhoto = ParcelUtils.readFromParcel(in);
        redbagType = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, bagID);
        ParcelUtils.writeToParcel(parcel, fromUID);
        ParcelUtils.writeToParcel(parcel, fromNickName);
        ParcelUtils.writeToParcel(parcel, fromPhoto);
        ParcelUtils.writeToParcel(parcel, redbagType);

    }
}
