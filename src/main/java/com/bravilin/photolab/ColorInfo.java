package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Colour information of a video stream, as written to and read from a Parcel.
 */
public final class ColorInfo implements Parcelable {
    public static final Parcelable.Creator<ColorInfo> CREATOR = new Parcelable.Creator<ColorInfo>() {
        @Override
        public ColorInfo createFromParcel(Parcel in) {
            // Nothing is written, so nothing is read; each unparcelled instance is a new
            // ColorInfo.
            return new ColorInfo();
        }

        @Override
        public ColorInfo[] newArray(int size) {
            return new ColorInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
