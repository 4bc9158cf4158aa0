// Stands in for com.google.firebase.database.DatabaseReference from firebase-database, which Maven
// Central doesn't serve: a location of the local database that the FirebaseDatabase stand-in
// keeps, to write. Writes apply at once, are saved to the database's file, and their tasks
// complete at once (or fail if the file can't be written).
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location at a path below this one; a path of several "/"-separated parts goes deeper. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.append(path, pathString));
    }

    @NonNull
    public Task<Void> removeValue() {
        return database.update(path, Collections.singletonMap("", null));
    }

    /**
     * Sets each value at its path below this location, together: a null value deletes what is
     * there, and other data at this location is kept.
     */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        return database.update(path, update);
    }
}
