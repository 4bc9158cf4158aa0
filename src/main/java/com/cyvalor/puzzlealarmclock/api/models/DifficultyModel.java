/*
 * Describes one difficulty level of a game: an id, a time value, an optional product name and a
 * paid flag. Instances are immutable and are made through the constructor or through Builder, with
 * Companion.builder as a shortcut. GameModel holds a list of them. Equality and hashing cover all
 * four fields.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DifficultyModel {
    private final String id;
    private final int time;
    private final String productName;
    private final boolean paid;

    public DifficultyModel(String id, int time, String productName, boolean paid) {
        this.id = id;
        this.time = time;
        this.productName = productName;
        this.paid = paid;
    }

    public final String getId() {
        return this.id;
    }

    public final int getTime() {
        return this.time;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final boolean getPaid() {
        return this.paid;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DifficultyModel)) {
            return false;
        } else {
            DifficultyModel model = (DifficultyModel)other;
            // Fields are compared in declaration order; a productName that is null on both sides
            // still matches, because areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(this.id, model.id)) {
                return false;
            } else if (this.time != model.time) {
                return false;
            } else if (!Intrinsics.areEqual(this.productName, model.productName)) {
                return false;
            } else {
                return this.paid == model.paid;
            }
        }
    }

    public int hashCode() {
        // id must be non-null here, while productName adds 0 when null. The paid flag contributes
        // Boolean.hashCode, which is 1231 for true and 1237 for false.
        int result = this.id.hashCode();
        result = (result * 31 + this.time) * 31;
        String name = this.productName;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        return result + Boolean.hashCode(this.paid);
    }

    public String toString() {
        return new StringBuilder("DifficultyModel(id=").append(this.id).append(", time=").append(this.time).append(", productName=").append(this.productName).append(", paid=").append(this.paid).append(")").toString();
    }

    public static final class Builder {
        /**
         * A fresh builder yields an empty id, time 0, no product name and paid false.
         */
        private String id = "";
        private int time;
        private String productName;
        private boolean paid;

        public final Builder setId(String id) {
            this.id = id;
            return this;
        }

        public final Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public final Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public final Builder setPaid(boolean paid) {
            this.paid = paid;
            return this;
        }

        public final DifficultyModel build() {
            return new DifficultyModel(this.id, this.time, this.productName, this.paid);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Builder builder() {
            // Each call returns a new, independent builder, so no state carries over between
            // builds.
            return new Builder();
        }

        private Companion() {
            super();
        }

    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

}
