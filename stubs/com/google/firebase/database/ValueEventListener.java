// Stands in for com.google.firebase.database.ValueEventListener from firebase-database, which Maven
// Central doesn't serve: gets the data at a location, or why it can't.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
