/*
 * Holds a power-up id and its string settings map as an immutable value that moves as JSON through
 * Jackson and between Android components as a Parcel. Jackson builds instances through Builder,
 * reading the "powerUpId" and "setting" keys. Creator rebuilds instances from the layout
 * writeToParcel produces, so the two must keep the same order. Equality and hashing use only the
 * id. Companion offers a builder with empty settings and a shortcut for an id-only model.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.google.firebase.database.Exclude;
import com.galsalio.foundation.exceptions.NotImplementedException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResultValue;

@JsonDeserialize(builder = AlarmPowerUpModel.Builder.class)
public final class AlarmPowerUpModel implements Parcelable, ResultValue {
    /**
     * The JSON key "powerUpId" differs from the field name; the Builder setter carries the same
     * key, so reading and writing agree.
     */
    @JsonProperty("powerUpId")
    private final String _id;
    @JsonProperty("setting")
    private final Map<String, String> settings;

    public AlarmPowerUpModel(String _id, Map<String, String> settings) {
        this._id = _id;
        this.settings = settings;
    }

    @Override
    public String id() {
        return _id;
    }

    public final Map<String, String> getSettings() {
        return settings;
    }

    /**
     * Seeds the builder with this model's own map reference, not a copy; Builder.putSettingEntry
     * copies before changing anything, so edits made that way leave this instance untouched.
     */
    @JsonIgnore
    @Exclude
    public final Builder toBuilder() {
        return new Builder()
                .setId(this._id)
                .setSettings(this.settings);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AlarmPowerUpModel)) {
            return false;
        }
        // Settings are ignored, so two models with the same id but different settings are equal,
        // matching hashCode.
        return Intrinsics.areEqual(this._id, ((AlarmPowerUpModel)other)._id);
    }

    @Override
    public int hashCode() {
        // Example: id "a" has hashCode 97, and 97 ^ 1000003 gives 999970. A null id throws here.
        return this._id.hashCode() ^ 1000003;
    }

    public String toString() {
        return "AlarmPowerUpModel(_id=" + this._id + ", settings=" + this.settings + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Layout is id, entry count, then key and value for each entry in iteration order;
        // settings must be non-null because size() is called on it.
        parcel.writeString(this._id);
        Map<String, String> map = this.settings;
        parcel.writeInt(map.size());
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }

    }

    @JsonIgnore
    public Map<String, Object> toMap(Object ignoredDto) {
        throw new NotImplementedException();
    }

    @JsonIgnore
    public Map<String, Object> toMap() {
        throw new NotImplementedException();
    }


    @JsonPOJOBuilder(
            withPrefix = "set"
    )
    public static final class Builder {
        private String id = "";
        /**
         * Defaults give an empty id and no settings when neither JSON nor the caller sets them.
         */
        private Map<String, String> settings = MapsKt.emptyMap();

        @JsonProperty("powerUpId")
        public final Builder setId(String _id) {
            this.id = _id;
            return this;
        }

        @JsonProperty("setting")
        public final Builder setSettings(Map<String, String> settings) {
            this.settings = settings;
            return this;
        }

        // Copies the current settings so a shared map is never modified
        public final Builder putSettingEntry(String key, String value) {
            // LinkedHashMap keeps insertion order; putting a key that is already present replaces
            // its value without moving it.
            Map<String, String> map = new LinkedHashMap<>(this.settings);
            map.put(key, value);
            this.settings = map;
            return this;
        }

        @JsonCreator
        @Keep
        public Builder() {
            super();
        }

        public final AlarmPowerUpModel build() {
            return new AlarmPowerUpModel(this.id, this.settings);
        }


    }

    public static final class Creator implements android.os.Parcelable.Creator<AlarmPowerUpModel> {
        @Override
        public AlarmPowerUpModel createFromParcel(Parcel in) {
            String id = in.readString();
            int count = in.readInt();
            Map<String, String> settings = new LinkedHashMap<>(count);
            for (int i = 0; i != count; i++) {
                // Java evaluates the two readString calls left to right, so the key is read before
                // its value; a repeated key keeps the later value.
                settings.put(in.readString(), in.readString());
            }
            return new AlarmPowerUpModel(id, settings);
        }

        @Override
        public AlarmPowerUpModel[] newArray(int size) {
            return new AlarmPowerUpModel[size];
        }


    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            return new Builder().setSettings(MapsKt.emptyMap());
        }

        /**
         * The result has no settings and equals any other model with the same id.
         */
        public final AlarmPowerUpModel fromId(String id) {
            return this.builder()
                    .setId(id)
                    .build();
        }

        private Companion() {
            super();
        }


    }
    /**
     * Android looks up this static CREATOR field to rebuild parceled instances.
     */
    public static final Parcelable.Creator<AlarmPowerUpModel> CREATOR = new Creator();
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
