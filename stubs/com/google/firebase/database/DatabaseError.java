// Stands in for com.google.firebase.database.DatabaseError from firebase-database, which Maven
// Central doesn't serve: why a listener was cancelled, as ValueEventListener.onCancelled gets it.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
