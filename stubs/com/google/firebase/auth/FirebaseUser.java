// Stands in for com.google.firebase.auth.FirebaseUser from firebase-auth, which Maven Central
// doesn't serve: an account of the local account store that the FirebaseAuth stand-in keeps. A
// user with no linked provider is anonymous.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return auth.providersOf(uid).isEmpty();
    }

    /**
     * Links the credential's provider to this account, which is then no longer anonymous. Fails
     * with a FirebaseException when the provider is already linked to this or another account.
     */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return auth.link(this, credential);
    }
}
