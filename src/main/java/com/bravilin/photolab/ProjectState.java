/*
 * A Parcelable holding a project's layers, tags, items, title and version. writeToParcel and the
 * Parcel constructor are its only serialization path, and CREATOR uses that constructor to rebuild
 * the state.
 */
package com.bravilin.photolab;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint({"BanParcelableUsage"})
public final class ProjectState implements Parcelable {

    public ArrayList<Layer> layers;
    public ArrayList<String> tags;
    public Item[] items;
    public String title = null;
    // A plain int, 0 when built with the empty constructor.
    public int version;

    public static final Parcelable.Creator<ProjectState> CREATOR = new Parcelable.Creator<ProjectState>() {
        @Override
        public ProjectState createFromParcel(Parcel parcel) {
            return new ProjectState(parcel);
        }

        @Override
        public ProjectState[] newArray(int size) {
            return new ProjectState[size];
        }
    };

    public ProjectState() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing one side without the other misreads every field that follows.
        parcel.writeTypedList(this.layers);
        parcel.writeStringList(this.tags);
        parcel.writeTypedArray(this.items, flags);
        parcel.writeString(this.title);
        parcel.writeInt(this.version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ProjectState(Parcel parcel) {
        // A null list or array written above reads back as null here, not as an empty collection.
        this.layers = parcel.createTypedArrayList(Layer.CREATOR);
        this.tags = parcel.createStringArrayList();
        this.items = parcel.createTypedArray(Item.CREATOR);
        this.title = parcel.readString();
        this.version = parcel.readInt();
    }
}
