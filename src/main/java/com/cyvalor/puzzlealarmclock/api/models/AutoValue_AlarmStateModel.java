/*
 * Carries an alarm state through a Parcel. It writes the state type by enum name, the times as
 * serialized LocalDateTime values and the snooze count last. Each of the two optional times is
 * preceded by an int marker, so null can be written and read back, and CREATOR reads in the same
 * sequence as writeToParcel.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

final class AutoValue_AlarmStateModel extends $AutoValue_AlarmStateModel {
    public static final Parcelable.Creator<AutoValue_AlarmStateModel> CREATOR = new Parcelable.Creator<AutoValue_AlarmStateModel>() {
        @Override
        public AutoValue_AlarmStateModel createFromParcel(Parcel in) {
            return new AutoValue_AlarmStateModel(
                    Enum.valueOf(AlarmStateType.class, in.readString()),
                    (LocalDateTime) in.readSerializable(),
                    in.readInt() == 0 ? (LocalDateTime) in.readSerializable() : null,
                    in.readInt() == 0 ? (LocalDateTime) in.readSerializable() : null,
                    in.readInt());
        }

        @Override
        public AutoValue_AlarmStateModel[] newArray(int size) {
            return new AutoValue_AlarmStateModel[size];
        }
    };

    public AutoValue_AlarmStateModel(AlarmStateType alarmStateType, LocalDateTime scheduledTime, LocalDateTime checkIfAwakeTime, LocalDateTime snoozeTime, int snoozeCount) {
        super(alarmStateType, scheduledTime, checkIfAwakeTime, snoozeTime, snoozeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name() is called directly, so alarmStateType must be non-null when the state is
        // parcelled.
        dest.writeString(alarmStateType().name());
        dest.writeSerializable(scheduledTime());

        if (checkIfAwakeTime() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(checkIfAwakeTime());
        }

        if (snoozeTime() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(snoozeTime());
        }

        dest.writeInt(snoozeCount());
    }
}
