/*
 * Describes a game: an id, a description, a name, an optional list of required permissions, its
 * difficulty levels, and two int ids, iconId and backgroundId. Objects are made through Builder,
 * which takes arrays and turns them into lists, with Companion.builder as the entry point.
 * permissionsArray turns the permission list back into an array for callers that need one.
 * Equality compares every field, and the lists are compared element by element.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameModel {
    private final String id;
    private final String description;
    private final String name;
    /**
     * Null when Builder.setPermissions was never called; difficulties, by contrast, default to an
     * empty list.
     */
    private final List<String> permissions;
    private final List<DifficultyModel> difficulties;
    private final int iconId;
    private final int backgroundId;

    public final String[] permissionsArray() {
        // Returns an empty array when permissions is null. Otherwise, a list of two names gives a
        // length-2 array in the same order; passing a zero-length array lets toArray allocate one
        // of the right size.
        return this.permissions != null ? this.permissions.toArray(new String[0]) : new String[0];
    }

    public GameModel(String id, String description, String name, List<String> permissions, List<DifficultyModel> difficulties, int iconId, int backgroundId) {
        this.id = id;
        this.description = description;
        this.name = name;
        this.permissions = permissions;
        this.difficulties = difficulties;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getName() {
        return this.name;
    }

    public final List<String> getPermissions() {
        return this.permissions;
    }

    public final List<DifficultyModel> getDifficulties() {
        return this.difficulties;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final int getBackgroundId() {
        return this.backgroundId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GameModel)) {
            return false;
        } else {
            GameModel model = (GameModel)other;
            if (!Intrinsics.areEqual(this.id, model.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, model.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, model.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.permissions, model.permissions)) {
                // List equality goes element by element in order, so each difficulty is matched
                // with DifficultyModel.equals.
                return false;
            } else if (!Intrinsics.areEqual(this.difficulties, model.difficulties)) {
                return false;
            } else if (this.iconId != model.iconId) {
                return false;
            } else {
                return this.backgroundId == model.backgroundId;
            }
        }
    }

    public int hashCode() {
        // id, description, name and difficulties must be non-null or this throws; only permissions
        // is null-checked.
        int result = this.id.hashCode();
        result = (result * 31 + this.description.hashCode()) * 31;
        result = (result + this.name.hashCode()) * 31;
        List<String> permissionList = this.permissions;
        result = (result + (permissionList == null ? 0 : permissionList.hashCode())) * 31;
        result = (result + this.difficulties.hashCode()) * 31;
        // iconId is added directly, and Integer.hashCode returns the int itself, so both ids
        // contribute their plain value.
        result = (result + this.iconId) * 31;
        return result + Integer.hashCode(this.backgroundId);
    }

    public String toString() {
        return "GameModel(id=" + this.id + ", description=" + this.description + ", name=" + this.name + ", permissions=" + this.permissions + ", difficulties=" + this.difficulties + ", iconId=" + this.iconId + ", backgroundId=" + this.backgroundId + ')';
    }

    public static final class Builder {
        private String id = "";
        private String description = "";
        private String name = "";
        /**
         * Left null until setPermissions runs, unlike the other reference fields, which start
         * non-null.
         */
        private List<String> permissions;
        private List<DifficultyModel> difficulties;
        private int iconId;
        private int backgroundId;

        public final Builder setId(String id) {
            this.id = id;
            return this;
        }

        public final Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public final Builder setName(String name) {
            this.name = name;
            return this;
        }

        public final Builder setPermissions(String[] permissions) {
            // A null array and an empty array both become EmptyList, so after this call
            // permissions is never null. A non-empty array becomes a list in array order.
            this.permissions = permissions != null && permissions.length != 0 ? ArraysKt.toList(permissions) : EmptyList.INSTANCE;
            return this;
        }

        public final Builder setDifficulties(DifficultyModel[] difficulties) {
            // Keeps the array's order, which is the order getDifficulties later returns.
            this.difficulties = ArraysKt.toList(difficulties);
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder() {
            super();
            // Starts with no difficulties, so build() without setDifficulties gives an empty list
            // rather than null.
            this.difficulties = EmptyList.INSTANCE;
        }

        public final GameModel build() {
            return new GameModel(this.id, this.description, this.name, this.permissions, this.difficulties, this.iconId, this.backgroundId);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            // Returns a new builder on each call.
            return new Builder();
        }

        private Companion() {
            super();
        }

    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
