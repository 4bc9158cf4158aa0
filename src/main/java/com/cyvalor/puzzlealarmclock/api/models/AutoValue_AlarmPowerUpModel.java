/*
 * Parcels the power-up value. writeToParcel writes the id and then the settings map, and CREATOR
 * reads them in the same order to rebuild the value through the constructor.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class AutoValue_AlarmPowerUpModel extends $AutoValue_AlarmPowerUpModel {
    public static final Parcelable.Creator<AutoValue_AlarmPowerUpModel> CREATOR = new Parcelable.Creator<AutoValue_AlarmPowerUpModel>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_AlarmPowerUpModel createFromParcel(Parcel in) {
            return new AutoValue_AlarmPowerUpModel(
                    in.readString(),
                    in.readHashMap(AlarmPowerUpModel.class.getClassLoader()));
        }

        @Override
        public AutoValue_AlarmPowerUpModel[] newArray(int size) {
            return new AutoValue_AlarmPowerUpModel[size];
        }
    };

    public AutoValue_AlarmPowerUpModel(String id, Map<String, String> settings) {
        super(id, settings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeMap(settings());
    }
}
