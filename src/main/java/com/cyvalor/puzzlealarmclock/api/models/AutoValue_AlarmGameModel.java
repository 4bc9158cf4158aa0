/*
 * Makes the alarm game value parcelable. writeToParcel writes the id, repeat count, difficulty and
 * tags in a fixed order. CREATOR reads those fields back in the same order and passes them to the
 * public constructor.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_AlarmGameModel extends $AutoValue_AlarmGameModel {
    public static final Parcelable.Creator<AutoValue_AlarmGameModel> CREATOR =
            new Parcelable.Creator<AutoValue_AlarmGameModel>() {
                @SuppressWarnings("unchecked")
                @Override
                public AutoValue_AlarmGameModel createFromParcel(Parcel in) {
                    // Each read must follow the write order in writeToParcel, because a parcel
                    // holds no field names. Swapping two reads would put values into the wrong
                    // properties.
                    return new AutoValue_AlarmGameModel(
                            in.readString(),
                            in.readInt(),
                            in.readString(),
                            in.readArrayList(AlarmGameModel.class.getClassLoader()));
                }

                @Override
                public AutoValue_AlarmGameModel[] newArray(int size) {
                    return new AutoValue_AlarmGameModel[size];
                }
            };

    public AutoValue_AlarmGameModel(
            String id,
            int repeatCount,
            String difficulty,
            List<String> tags) {
        super(id, repeatCount, difficulty, tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeInt(repeatCount());
        dest.writeString(difficulty());
        dest.writeList(tags());
    }

}
