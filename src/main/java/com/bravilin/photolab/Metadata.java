/*
 * Wraps a stream's metadata entry ids as a Parcelable value: the array is written and read back as
 * a string array, and equality and hash code compare the array's contents element by element, not
 * the array reference.
 */
package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Metadata of a stream: the ids of its entries (for ID3, the frame ids).
 */
public final class Metadata implements Parcelable {
    public final String[] entries;

    public Metadata(String[] entries) {
        this.entries = entries;
    }

    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in.createStringArray());
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with different arrays holding the same strings are equal, and a null
        // entries array equals only another null one.
        return obj instanceof Metadata && Arrays.equals(entries, ((Metadata) obj).entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }
}
