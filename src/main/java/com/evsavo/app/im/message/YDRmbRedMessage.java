/*
 * Carries a cash-voucher red-packet message for the Rong IM library, registered under the tag
 * "RC:CashVoucherMsg" with flag 3. Its five fields travel two ways. They go as a UTF-8 JSON object
 * through encode and the byte[] constructor, and through a Parcel through writeToParcel, the
 * Parcel constructor and CREATOR. Both paths must cover the same fields, and the Parcel path must
 * also keep the same order.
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

@MessageTag(value = "RC:CashVoucherMsg", flag = 3)
public class YDRmbRedMessage  extends MessageContent {


	private String bagID; // 红包id
	private String fromUID;
	private String fromNickName;
	private String fromPhoto;
	/**
	 * Stays 0 when the incoming JSON has no redbagType key.
	 */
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

	/**
	 * Leaves the strings null and redbagType 0, for messages built through the setters.
	 */
	public YDRmbRedMessage() {
	}

	/**
	 * Each key is read only if present, so missing keys keep their defaults. A JSON error stops
	 * parsing but keeps the fields read so far. For example, {"bagID":"a","redbagType":"x"} gives
	 * bagID "a", and redbagType stays 0 because getInt throws on "x".
	 */
	public YDRmbRedMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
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

	@Override
	public byte[] encode() {
		// JSONObject.put with a null value stores no key, so null fields are left out and the
		// decoder's has() checks keep them null on the other side.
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
		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when UTF-8 encoding is unavailable.
		return null;
	}

	/**
	 * The reads must match writeToParcel exactly: four strings in the same order, then the int.
	 */
	public YDRmbRedMessage(Parcel in) {
		bagID = ParcelUtils.readFromParcel(in);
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
		// Written as an Integer so it pairs with readIntFromParcel in the Parcel constructor.
		ParcelUtils.writeToParcel(parcel, Integer.valueOf(redbagType));
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; it hands the Parcel to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<YDRmbRedMessage> CREATOR = new Parcelable.Creator<YDRmbRedMessage>() {

		@Override
		public YDRmbRedMessage createFromParcel(Parcel source) {
			return new YDRmbRedMessage(source);
		}

		@Override
		public YDRmbRedMessage[] newArray(int size) {
			return new YDRmbRedMessage[size];
		}
	};
}
