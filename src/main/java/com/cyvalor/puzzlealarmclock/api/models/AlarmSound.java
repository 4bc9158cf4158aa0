/*
 * An immutable holder of one sound id. Jackson reads it from JSON through Builder, and Android
 * passes it between components as a Parcelable rebuilt by CREATOR. Equality and the hash both rest
 * on the id alone, so two instances with the same id are interchangeable, for example as map keys.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The sound an alarm rings with. The id is the sound's URI, or "silent"; AlarmModel drops sounds
 * whose id is empty.
 */
@JsonDeserialize(builder = AlarmSound.Builder.class)
public final class AlarmSound implements Parcelable {
    @JsonProperty("id")
    private final String _id;

    public AlarmSound(String _id) {
        this._id = _id;
    }

    public String id() {
        return this._id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AlarmSound)) {
            return false;
        }
        // Intrinsics.areEqual treats two null ids as equal and otherwise calls equals on the first
        // id.
        return Intrinsics.areEqual(this._id, ((AlarmSound) other)._id);
    }

    public int hashCode() {
        return this._id.hashCode();
    }

    public String toString() {
        return "AlarmSound(_id=" + this._id + ')';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the id is written, and createFromParcel reads that one string back, so both sides must
     * change together if a field is added.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this._id);
    }

    /**
     * Jackson creates this Builder and calls setId for the key "id", which the "set" prefix links
     * to. It then calls build.
     */
    @JsonPOJOBuilder(
            withPrefix = "set"
    )
    public static final class Builder {
        /**
         * JSON without an "id" key yields a sound whose id is "", not null.
         */
        private String id = "";

        @JsonProperty("id")
        public final Builder setId(String _id) {
            this.id = _id;
            return this;
        }

        @JsonCreator
        @Keep
        public Builder() {
            super();
        }

        public final AlarmSound build() {
            return new AlarmSound(this.id);
        }
    }

    public static final class Creator implements Parcelable.Creator<AlarmSound> {
        @Override
        public AlarmSound createFromParcel(Parcel in) {
            return new AlarmSound(in.readString());
        }

        @Override
        public AlarmSound[] newArray(int size) {
            return new AlarmSound[size];
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            return new Builder();
        }

        private Companion() {
            super();
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class.
     */
    public static final Parcelable.Creator<AlarmSound> CREATOR = new Creator();
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
