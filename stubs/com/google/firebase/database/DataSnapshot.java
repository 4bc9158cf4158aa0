// Stands in for com.google.firebase.database.DataSnapshot from firebase-database, which Maven
// Central doesn't serve: the data at a location when it was read (a copy, so later writes don't
// change it), mapped to a class as Firebase maps it (public fields and getters, less @Exclude).
package com.google.firebase.database;

import androidx.annotation.Nullable;

public class DataSnapshot {
    @Nullable private final Object value;

    DataSnapshot(@Nullable Object value) {
        this.value = value;
    }

    /** Null when the location holds no data. */
    @Nullable
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        try {
            return FirebaseDatabase.MAPPER.convertValue(value, valueType);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
