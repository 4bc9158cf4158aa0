// Stands in for com.google.firebase.auth.AuthCredential from firebase-auth, which Maven Central
// doesn't serve: a sign-in provider's credential. The FirebaseAuth stand-in keeps one local
// account per provider, so the provider is all it reads.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public abstract class AuthCredential {

    /** The id of the provider that issued this credential, such as "google.com". */
    @NonNull
    public abstract String getProvider();
}
