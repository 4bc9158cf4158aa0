// Stands in for com.google.firebase.database.Query from firebase-database, which Maven Central
// doesn't serve: reads one location of the local database that the FirebaseDatabase stand-in
// keeps. A single value event reaches its listener on the main thread, as with the real SDK, with
// the data as it is then, unless the listener is removed first.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.deliverOnce(path, listener);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** The data at this location; there is no server, so it is what this machine holds. */
    @NonNull
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(database.read(path)));
    }
}
