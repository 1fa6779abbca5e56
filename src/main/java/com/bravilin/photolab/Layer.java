package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One layer of a saved ProjectState, as written to and read from a Parcel.
 */
public class Layer implements Parcelable {
    public static final Parcelable.Creator<Layer> CREATOR = new Parcelable.Creator<Layer>() {
        @Override
        public Layer createFromParcel(Parcel parcel) {
            // Reads nothing, matching writeToParcel, so every Layer read back from a parcel is a
            // new default instance.
            return new Layer();
        }

        @Override
        public Layer[] newArray(int size) {
            return new Layer[size];
        }
    };

    /**
     * Writes nothing, and createFromParcel must read back exactly what is written here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
