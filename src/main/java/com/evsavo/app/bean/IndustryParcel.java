/*
 * Carries one industry's id and name across an Android Parcel: writeToParcel writes id and then
 * name, and CREATOR rebuilds the object through the private Parcel constructor, which reads them
 * back in that same order.
 */
package com.evsavo.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One second-level industry (id and name) handed to IndustryDetailFragment in its arguments.
 */
public class IndustryParcel implements Parcelable {

    private String id;
    private String name;

    public IndustryParcel() {
    }

    /**
     * Reads in the order writeToParcel writes; swapping either side would put the name into id.
     */
    private IndustryParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<IndustryParcel> CREATOR = new Creator<IndustryParcel>() {
        @Override
        public IndustryParcel createFromParcel(Parcel in) {
            return new IndustryParcel(in);
        }

        @Override
        public IndustryParcel[] newArray(int size) {
            return new IndustryParcel[size];
        }
    };
}
