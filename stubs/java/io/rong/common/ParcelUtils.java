// Stand-in for the RongCloud IM SDK's io.rong.common.ParcelUtils.
package io.rong.common;

import android.os.Parcel;

/** Null-safe Parcel helpers: each value is written as a presence flag followed by the value. */
public class ParcelUtils {

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    /** A value written as null reads back as 0. */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : 0;
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }
    }
}
