/*
 * Holds one alarm game's id, repeat count, difficulty and tags as an immutable value that Jackson
 * builds through the nested Builder and Android passes through a Parcel. JSON keys gameId,
 * repeatCount, difficulty and tags reach the Builder's set-prefixed setters, and build creates the
 * model. toBuilder copies a model back into a Builder for edits. writeToParcel and
 * Creator.createFromParcel have to keep the same field order.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.galsalio.foundation.exceptions.NotImplementedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResultValue;

@JsonDeserialize(builder = AlarmGameModel.Builder.class)
public final class AlarmGameModel implements Parcelable, ResultValue {
    @JsonProperty("gameId")
    private final String _id;

    @JsonProperty("repeatCount")
    private final int repeatCount;

    @JsonProperty("difficulty")
    private final String difficulty;

    @JsonProperty("tags")
    private final List<String> tags;

    /**
     * Stores the tags list as given without copying it; equals and hashCode compare the list by
     * its contents.
     */
    public AlarmGameModel(final String _id, final int repeatCount, final String difficulty,
                          final List<String> tags) {
        this._id = _id;
        this.repeatCount = repeatCount;
        this.difficulty = difficulty;
        this.tags = tags;
    }

    public final String getDifficulty() {
        return difficulty;
    }

    @Override
    public String id() {
        return _id;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final List<String> getTags() {
        return tags;
    }

    public static final Companion Companion = new Companion();
    public static final Parcelable.Creator<AlarmGameModel> CREATOR = new Creator();

    /**
     * The new Builder shares this model's tags list, but addTag and removeTag store a fresh copy
     * instead of changing it, so the model's list is left as it was.
     */
    public final Builder toBuilder() {
        return new Builder().setId(_id).setRepeatCount(repeatCount).setDifficulty(difficulty)
                .setTags(tags);
    }

    @JsonIgnore
    public Map<String, Object> toMap(Object o) {
        throw new NotImplementedException();
    }

    @JsonIgnore
    public Map<String, Object> toMap() {
        throw new NotImplementedException();
    }

    @JsonPOJOBuilder(withPrefix = "set")
    public static final class Builder {

        private String id;

        private int repeatCount;

        private String difficulty;

        private List<String> tags;

        /**
         * Jackson starts from these defaults, so a JSON object without repeatCount or difficulty
         * gives 1 and "easy", and one without gameId gives an empty id.
         */
        @JsonCreator
        @Keep
        public Builder() {
            id = "";
            repeatCount = 1;
            difficulty = "easy";
            tags = Collections.emptyList();
        }

        @JsonProperty("gameId")
        public Builder setId(final String id) {
            this.id = id;
            return this;
        }

        @JsonProperty("repeatCount")
        public Builder setRepeatCount(final int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        @JsonProperty("difficulty")
        public Builder setDifficulty(final String difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        @JsonProperty("tags")
        public Builder setTags(final List<String> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Calling removeTag first means adding a tag already present moves it to the end instead
         * of repeating it: with tags [a, b], addTag("a") gives [b, a].
         */
        public Builder addTag(final String tag) {
            //Avoid duplicates
            removeTag(tag);

            // Copies first because the current list may be unmodifiable, as Collections.emptyList
            // and the lists these methods store are.
            final List<String> tags = new ArrayList<>(this.tags);
            tags.add(tag);
            this.tags = Collections.unmodifiableList(tags);
            return this;
        }

        public Builder removeTag(final String tag) {
            final List<String> tags = new ArrayList<>(this.tags);
            // Removes every element equal to tag, not only the first one.
            CollectionsKt.removeAll(tags, it -> it.equals(tag));
            this.tags = Collections.unmodifiableList(tags);
            return this;
        }

        public Builder clearTags() {
            return setTags(Collections.emptyList());
        }

        public AlarmGameModel build() {
            return new AlarmGameModel(id, repeatCount, difficulty, tags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Intrinsics.areEqual treats two null fields as equal and a null against a non-null value
        // as unequal.
        if (!(o instanceof AlarmGameModel alarmGameModel)) return false;

        if (!Intrinsics.areEqual(_id, alarmGameModel._id)) return false;
        if (repeatCount != alarmGameModel.repeatCount) return false;
        if (!Intrinsics.areEqual(difficulty, alarmGameModel.difficulty))
            return false;
        return Intrinsics.areEqual(tags, alarmGameModel.tags);
    }

    @Override
    public int hashCode() {
        // Null _id, difficulty and tags hash to 0, matching equals, which compares them through
        // Intrinsics.
        var result = _id != null ? _id.hashCode() : 0;
        result = 31 * result + repeatCount;
        result = 31 * result + (difficulty != null ? difficulty.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlarmGameModel(_id=" + _id + ", repeatCount=" + repeatCount +
                ", difficulty=" + difficulty + ", tags=" + tags + ")";
    }

    /**
     * The write order here, string, int, string, string list, must match the read order in
     * Creator.createFromParcel, or fields are read into the wrong slots.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int i) {
        parcel.writeString(_id);
        parcel.writeInt(repeatCount);
        parcel.writeString(difficulty);
        parcel.writeStringList(tags);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Sets the same repeat count, difficulty and tags the Builder constructor already sets, so
         * the result matches new Builder() with an empty id.
         */
        public Builder builder() {
            return new Builder().setRepeatCount(1).setDifficulty("easy").setTags(Collections.emptyList());
        }
    }

    public static final class Creator implements Parcelable.Creator<AlarmGameModel> {
        @NonNull
        @Override
        public AlarmGameModel createFromParcel(@NonNull final Parcel parcel) {
            // Reads the values in the order writeToParcel wrote them; createStringArrayList
            // returns an ArrayList, so a model taken from a Parcel holds a modifiable tags list.
            return new AlarmGameModel(parcel.readString(), parcel.readInt(), parcel.readString(),
                    parcel.createStringArrayList());
        }

        @NonNull
        @Override
        public AlarmGameModel[] newArray(final int i) {
            return new AlarmGameModel[i];
        }
    }
}
