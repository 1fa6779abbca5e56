package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a saved ProjectState, as written to and read from a Parcel.
 */
public class Item implements Parcelable {
    /**
     * Reads nothing, matching writeToParcel, which writes nothing. A restored Item is always a
     * fresh instance.
     */
    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel parcel) {
            return new Item();
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
