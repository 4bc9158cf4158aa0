// Stands in for com.google.firebase.auth.AuthResult from firebase-auth, which Maven Central
// doesn't serve: the result of a sign-in or link task, carrying the user it signed in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {

    @Nullable
    FirebaseUser getUser();
}
