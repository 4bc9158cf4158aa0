/*
 * Parcels the tag value by writing the id, title and value as strings and the type as an int.
 * CREATOR reads those four back in the same order to construct a new instance.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TagModel extends $AutoValue_TagModel {
    public static final Parcelable.Creator<AutoValue_TagModel> CREATOR = new Parcelable.Creator<AutoValue_TagModel>() {
        @Override
        public AutoValue_TagModel createFromParcel(Parcel in) {
            return new AutoValue_TagModel(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt());
        }

        @Override
        public AutoValue_TagModel[] newArray(int size) {
            return new AutoValue_TagModel[size];
        }
    };

    public AutoValue_TagModel(String id, String title, String value, int type) {
        super(id, title, value, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in createFromParcel, since the parcel holds
        // no field names.
        dest.writeString(id());
        dest.writeString(title());
        dest.writeString(value());
        dest.writeInt(type());
    }
}
