/*
 * Holds a tag as an id, a title, a string value and an int type. Jackson reads it through Builder,
 * and Android parcels carry it through writeToParcel and Creator. toBuilder copies all four
 * fields, so a changed copy keeps the same id, while Companion.builder starts a new tag with a
 * random UUID as its id. Equality and hashing cover every field, unlike AlarmPowerUpModel, which
 * compares ids only.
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
import com.galsalio.foundation.exceptions.NotImplementedException;

import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResultValue;

@JsonDeserialize(builder = TagModel.Builder.class)
public final class TagModel implements Parcelable, ResultValue {
    @JsonProperty("id")
    private final String _id;
    @JsonProperty("title")
    private final String title;
    @JsonProperty("value")
    private final String value;
    @JsonProperty("type")
    private final int type;

    /**
     * Performs no checks, but hashCode later needs _id, title and value to be non-null.
     */
    public TagModel(String _id, String title, String value, int type) {
        this._id = _id;
        this.title = title;
        this.value = value;
        this.type = type;
    }

    @Override
    public String id() {
        return this._id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Copies every field, including the id; Companion.builder would assign a fresh id instead.
     */
    public final Builder toBuilder() {
        return new Builder()
                .setId(this._id)
                .setTitle(this.title)
                .setValue(this.value)
                .setType(this.type);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TagModel)) {
            return false;
        } else {
            TagModel model = (TagModel)other;
            if (!Intrinsics.areEqual(this._id, model._id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, model.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.value, model.value)) {
                return false;
            } else {
                return this.type == model.type;
            }
        }
    }

    public int hashCode() {
        // Each string field is hashed without a null check, so a null id, title or value makes
        // this throw. The builder's empty-string defaults avoid that unless a setter passes null.
        int result = this._id.hashCode();
        result = (result * 31 + this.title.hashCode()) * 31;
        result = (result + this.value.hashCode()) * 31;
        return result + Integer.hashCode(this.type);
    }

    public String toString() {
        return "TagModel(_id=" + this._id + ", title=" + this.title + ", value=" + this.value + ", type=" + this.type + ')';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Written as id, title, value, type; Creator reads the same four fields in this order.
        parcel.writeString(this._id);
        parcel.writeString(this.title);
        parcel.writeString(this.value);
        parcel.writeInt(this.type);
    }

    @JsonIgnore
    public Map<String, Object> toMap(Object ignoredDto) {
        throw new NotImplementedException();
    }

    @JsonIgnore
    public Map<String, Object> toMap() {
        throw new NotImplementedException();
    }

    public static final class Creator implements Parcelable.Creator<TagModel> {
        @Override
        public TagModel createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the three readString calls
            // fill id, title and value in the written order before readInt runs.
            return new TagModel(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt()
            );
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }


    }

    @JsonPOJOBuilder(
            withPrefix = "set"
    )
    public static final class Builder {
        /**
         * Empty strings and type 0 are the defaults for anything that JSON or the caller leaves
         * unset.
         */
        private String id = "";
        private String title = "";
        private String value = "";
        private int type;

        @JsonProperty("id")
        public final Builder setId(String _id) {
            this.id = _id;
            return this;
        }

        @JsonProperty("title")
        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @JsonProperty("value")
        public final Builder setValue(String value) {
            this.value = value;
            return this;
        }

        @JsonProperty("type")
        public final Builder setType(int type) {
            this.type = type;
            return this;
        }


        @JsonCreator
        @Keep
        public Builder() {
            super();
        }

        public final TagModel build() {
            return new TagModel(this.id, this.title, this.value, this.type);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final Builder defaultBuilder() {
            return new Builder();
        }

        public final Builder builder() {
            // Draws a new random UUID on each call, so each tag started here gets its own id.
            return this.defaultBuilder().setId(UUID.randomUUID().toString());
        }

        private Companion() {
            super();
        }
    }

    /**
     * Android requires this static CREATOR field to rebuild parceled instances.
     */
    public static final Parcelable.Creator<TagModel> CREATOR = new Creator();
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
