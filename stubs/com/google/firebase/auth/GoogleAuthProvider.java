// Stands in for com.google.firebase.auth.GoogleAuthProvider from firebase-auth, which Maven Central
// doesn't serve: a Google account's credential. The FirebaseAuth stand-in keeps one local account
// for the provider "google.com", so the tokens are not read.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential() {
            @NonNull
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
