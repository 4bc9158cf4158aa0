// Stands in for com.google.firebase.database.DatabaseException from firebase-database, which Maven
// Central doesn't serve: what the Realtime Database throws for an invalid use or a failed read.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
