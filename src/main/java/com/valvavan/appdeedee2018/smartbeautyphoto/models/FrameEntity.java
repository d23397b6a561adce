/*
 * Holds a frame's image path, thumbnail and orientation and lets it travel in a Parcel; CREATOR
 * rebuilds instances through the private Parcel constructor.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameEntity implements Parcelable {
    public String path;
    public String thumb;
    public int orientation;

    public FrameEntity() {
    }

    public static final Creator<FrameEntity> CREATOR = new Creator<FrameEntity>() {
        @Override
        public FrameEntity createFromParcel(Parcel source) {
            return new FrameEntity(source);
        }

        @Override
        public FrameEntity[] newArray(int size) {
            return new FrameEntity[size];
        }
    };

    /**
     * No file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as path, thumb, orientation; the Parcel constructor must read them in
     * this same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeInt(orientation);
    }

    private FrameEntity(Parcel in) {
        path = in.readString();
        thumb = in.readString();
        orientation = in.readInt();
    }
}
