/*
 * Lets the alarm sound value travel through Android Parcels: writeToParcel writes a null flag and
 * then the id, and CREATOR reads them back in that same order to rebuild the object.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AlarmSound extends $AutoValue_AlarmSound {
    public static final Parcelable.Creator<AutoValue_AlarmSound> CREATOR = new Parcelable.Creator<AutoValue_AlarmSound>() {
        @Override
        public AutoValue_AlarmSound createFromParcel(Parcel in) {
            // A leading 0 means an id string follows; any other int means the id was null, so no
            // string is read.
            return new AutoValue_AlarmSound((in.readInt() == 0) ? in.readString() : null);
        }

        @Override
        public AutoValue_AlarmSound[] newArray(int size) {
            return new AutoValue_AlarmSound[size];
        }
    };

    public AutoValue_AlarmSound(String id) {
        super(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int flag must come before the string so the reader knows whether one was written.
        if (id() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(id());
        }
    }
}
