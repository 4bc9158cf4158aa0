/*
 * Records where an alarm stands in its cycle: a state type, the scheduled time, optional
 * check-if-awake and snooze times, and a snooze count. Jackson builds it through Builder, whose
 * setters carry the JSON keys. Android parcels round-trip it through writeToParcel and Creator,
 * which must read fields in the order they were written. Builder fills in REGULAR and the current
 * time, so a model built without them still has a type and a scheduled time. Equality and hashing
 * cover all five fields.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.time.LocalDateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonDeserialize(builder = AlarmStateModel.Builder.class)
public final class AlarmStateModel implements Parcelable {

    @JsonProperty("alarmStateType")
    private final AlarmStateType alarmStateType;
    /**
     * The JSON key is "scheduleTime", not the field name; it must match the key on the Builder
     * setter.
     */
    @JsonProperty("scheduleTime")
    private final LocalDateTime scheduledTime;
    /**
     * Null when no check-if-awake time is set; equals, hashCode and the parcel code all allow
     * that.
     */
    @JsonProperty("checkIfAwakeTime")
    private final LocalDateTime checkIfAwakeTime;
    @JsonProperty("snoozeTime")
    private final LocalDateTime snoozeTime;
    @JsonProperty("snoozeCount")
    private final int snoozeCount;

    public AlarmStateModel(AlarmStateType alarmStateType, LocalDateTime scheduledTime, LocalDateTime checkIfAwakeTime, LocalDateTime snoozeTime, int snoozeCount) {
        this.alarmStateType = alarmStateType;
        this.scheduledTime = scheduledTime;
        this.checkIfAwakeTime = checkIfAwakeTime;
        this.snoozeTime = snoozeTime;
        this.snoozeCount = snoozeCount;
    }

    public final AlarmStateType getAlarmStateType() {
        return this.alarmStateType;
    }

    public final LocalDateTime getScheduledTime() {
        return this.scheduledTime;
    }

    public final LocalDateTime getCheckIfAwakeTime() {
        return this.checkIfAwakeTime;
    }

    public final LocalDateTime getSnoozeTime() {
        return this.snoozeTime;
    }

    public final int getSnoozeCount() {
        return this.snoozeCount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AlarmStateModel)) {
            return false;
        } else {
            AlarmStateModel model = (AlarmStateModel)other;
            // Enum constants are singletons, so comparing by identity is enough for the type.
            if (this.alarmStateType != model.alarmStateType) {
                return false;
            } else if (!Intrinsics.areEqual(this.scheduledTime, model.scheduledTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checkIfAwakeTime, model.checkIfAwakeTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.snoozeTime, model.snoozeTime)) {
                return false;
            } else {
                return this.snoozeCount == model.snoozeCount;
            }
        }
    }

    public int hashCode() {
        // Multiplies by 31 between fields. The two optional times add 0 when null, while
        // alarmStateType and scheduledTime must be non-null or this throws.
        int result = this.alarmStateType.hashCode();
        result = (result * 31 + this.scheduledTime.hashCode()) * 31;
        LocalDateTime time = this.checkIfAwakeTime;
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        time = this.snoozeTime;
        result = (result + (time == null ? 0 : time.hashCode())) * 31;
        return result + Integer.hashCode(this.snoozeCount);
    }

    public String toString() {
        return "AlarmStateModel(alarmStateType=" + this.alarmStateType + ", scheduledTime=" + this.scheduledTime + ", checkIfAwakeTime=" + this.checkIfAwakeTime + ", snoozeTime=" + this.snoozeTime + ", snoozeCount=" + this.snoozeCount + ')';
    }

    public int describeContents() {
        return 0;
    }

    // Optional times are written as ISO strings, or null when absent
    public void writeToParcel(Parcel parcel, int flags) {
        // Stored by constant name, which Creator turns back into the enum with valueOf.
        parcel.writeString(this.alarmStateType.name());
        // LocalDateTime is Serializable, so the required time goes through Java serialization,
        // while the optional times below go as strings.
        parcel.writeSerializable(scheduledTime);
        LocalDateTime time = this.checkIfAwakeTime;
        String text;
        if (time != null) {
            text = time.toString();
        } else {
            text = null;
        }

        // A null string marks an absent time; Creator checks for null before parsing.
        parcel.writeString(text);
        time = this.snoozeTime;
        if (time != null) {
            text = time.toString();
        } else {
            text = null;
        }

        parcel.writeString(text);
        // Written last because Creator reads it last, as the final constructor argument.
        parcel.writeInt(this.snoozeCount);
    }

    @JsonPOJOBuilder(
            withPrefix = "set"
    )
    public static final class Builder {
        /**
         * Defaults are the REGULAR type, a scheduled time taken when the builder is created, no
         * optional times and a snooze count of 0.
         */
        private AlarmStateType alarmStateType = AlarmStateType.REGULAR;
        private LocalDateTime scheduledTime;
        private LocalDateTime checkIfAwakeTime;
        private LocalDateTime snoozeTime;
        private int snoozeCount;

        @JsonProperty("alarmStateType")
        public final Builder setAlarmStateType(AlarmStateType alarmStateType) {
            this.alarmStateType = alarmStateType;
            return this;
        }

        @JsonProperty("scheduleTime")
        public final Builder setScheduledTime(LocalDateTime scheduledTime) {
            this.scheduledTime = scheduledTime;
            return this;
        }

        @JsonProperty("checkIfAwakeTime")
        public final Builder setCheckIfAwakeTime(LocalDateTime checkIfAwakeTime) {
            this.checkIfAwakeTime = checkIfAwakeTime;
            return this;
        }

        @JsonProperty("snoozeTime")
        public final Builder setSnoozeTime(LocalDateTime snoozeTime) {
            this.snoozeTime = snoozeTime;
            return this;
        }

        @JsonProperty("snoozeCount")
        public final Builder setSnoozeCount(int snoozeCount) {
            this.snoozeCount = snoozeCount;
            return this;
        }

        public final Builder clearSnoozeCount() {
            return this.setSnoozeCount(0);
        }

        @JsonCreator
        @Keep
        public Builder() {
            super();
            // Captured when the builder is created, not when build() runs, so JSON without
            // "scheduleTime" yields the moment deserialization began.
            this.scheduledTime = LocalDateTime.now();
        }

        public final AlarmStateModel build() {
            return new AlarmStateModel(this.alarmStateType, this.scheduledTime, this.checkIfAwakeTime, this.snoozeTime, this.snoozeCount);
        }
    }

    public static final class Creator implements android.os.Parcelable.Creator<AlarmStateModel> {
        @Override
        public AlarmStateModel createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException for a name that is not in AlarmStateType,
            // and NullPointerException for a null name.
            AlarmStateType alarmStateType = AlarmStateType.valueOf(parcel.readString());
            LocalDateTime scheduledTime = (LocalDateTime) parcel.readSerializable();
            // Both optional strings are read before the count, in the order writeToParcel wrote
            // them.
            String checkIfAwakeText = parcel.readString();
            String snoozeText = parcel.readString();

            // LocalDateTime.parse accepts the ISO text that toString produced, so each optional
            // time round-trips and null stays null. Arguments are evaluated left to right, so
            // readInt runs after both strings.
            return new AlarmStateModel
                    (
                            alarmStateType,
                            scheduledTime,
                            (checkIfAwakeText == null) ? null : LocalDateTime.parse(checkIfAwakeText),
                            (snoozeText == null) ? null : LocalDateTime.parse(snoozeText),
                            parcel.readInt()
                    );
        }

        @Override
        public AlarmStateModel[] newArray(int size) {
            return new AlarmStateModel[size];
        }



    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets all three fields explicitly. The snooze count of 0 repeats the builder default, and
         * scheduledTime replaces the now() value captured in the Builder constructor.
         */
        public final Builder builder(AlarmStateType alarmStateType, LocalDateTime scheduledTime) {
            return new AlarmStateModel.Builder()
                    .setAlarmStateType(alarmStateType)
                    .setSnoozeCount(0)
                    .setScheduledTime(scheduledTime);
        }

        private Companion() {
            super();
        }

    }
    /**
     * Android requires this static CREATOR field to rebuild parceled instances.
     */
    public static final Parcelable.Creator<AlarmStateModel> CREATOR = new Creator();
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
