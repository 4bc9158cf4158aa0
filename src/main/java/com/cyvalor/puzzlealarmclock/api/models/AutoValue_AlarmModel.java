/*
 * Lets an alarm value travel in an Android Parcel. writeToParcel writes its eleven properties in
 * one fixed order, and CREATOR reads them back in that order to call the constructor, so the two
 * lists must change together whenever a property is added or moved. The nested game, power-up and
 * state models go through the parcel's own list, map and Parcelable support.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

final class AutoValue_AlarmModel extends $AutoValue_AlarmModel {
    public static final Parcelable.Creator<AutoValue_AlarmModel> CREATOR = new Parcelable.Creator<AutoValue_AlarmModel>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_AlarmModel createFromParcel(Parcel in) {
            return new AutoValue_AlarmModel(
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readInt(),
                    in.readArrayList(AlarmModel.class.getClassLoader()),
                    in.readArrayList(AlarmModel.class.getClassLoader()),
                    in.readInt(),
                    in.readHashMap(AlarmModel.class.getClassLoader()),
                    in.readInt() == 1,
                    in.readArrayList(AlarmModel.class.getClassLoader()),
                    (AlarmStateModel) in.readParcelable(AlarmModel.class.getClassLoader()));
        }

        @Override
        public AutoValue_AlarmModel[] newArray(int size) {
            return new AutoValue_AlarmModel[size];
        }
    };

    public AutoValue_AlarmModel(String id,
                         String name,
                         int hour,
                         int minutes,
                         List<AlarmGameModel> gameModels,
                         List<AlarmPowerUpModel> powerUpModelsList,
                         int weekDays,
                         Map<String, AlarmSound> alarmSounds,
                         boolean vibrating,
                         List<String> activeDeviceIds,
                         AlarmStateModel alarmState) {
        super(id, name, hour, minutes, gameModels, powerUpModelsList, weekDays, alarmSounds, vibrating, activeDeviceIds, alarmState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(name());
        dest.writeInt(hour());
        dest.writeInt(minutes());
        dest.writeList(gameModels());
        dest.writeList(powerUpModels());
        dest.writeInt(weekDays());
        // The map goes through writeMap, so each AlarmSound value must be a type the Parcel can
        // write.
        dest.writeMap(alarmSounds());
        dest.writeInt(vibrating() ? 1 : 0);
        dest.writeList(activeDeviceIds());
        dest.writeParcelable(alarmState(), flags);
    }
}
