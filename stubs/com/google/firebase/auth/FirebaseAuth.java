// Stands in for com.google.firebase.auth.FirebaseAuth from firebase-auth, which Maven Central
// doesn't serve. A local account store on this machine, in the app's SharedPreferences: anonymous
// sign-in makes an account with a generated uid that stays signed in across restarts; a credential
// signs in to the local account that holds its provider (made on first use) or is linked to the
// current one. Auth state listeners hear the current state when added and after each sign-in or
// sign-out, on the main thread as with the real SDK; tasks complete at once.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    private static final String KEY_CURRENT_UID = "current_uid";
    private static final String PREFIX_PROVIDERS = "providers:";
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** The FirebaseApp this instance belongs to, as the real one is a component of its app. */
    private FirebaseApp app;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    @Nullable private FirebaseUser currentUser;

    private FirebaseAuth(Context context, String appName) {
        prefs = context.getSharedPreferences("firebase_auth_" + appName, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_CURRENT_UID, null);
        currentUser = uid == null ? null : new FirebaseUser(this, uid);
    }

    /** The instance of the default FirebaseApp, which must have been initialized. */
    @NonNull
    public static FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app.getName());
            if (auth == null || auth.app != app) {
                auth = new FirebaseAuth(app.getApplicationContext(), app.getName());
                auth.app = app;
                INSTANCES.put(app.getName(), auth);
            }
            return auth;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns the signed-in anonymous user if there is one; otherwise signs any other user out and
     * signs in a new anonymous account.
     */
    @NonNull
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            if (currentUser != null && currentUser.isAnonymous()) {
                return Tasks.forResult(resultOf(currentUser));
            }
            user = setCurrentUser(newUid());
        }
        notifyListeners();
        return Tasks.forResult(resultOf(user));
    }

    /** Signs in to the account that holds the credential's provider, making it if there is none. */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        FirebaseUser user;
        synchronized (this) {
            String uid = accountOf(credential.getProvider());
            if (uid == null) {
                uid = newUid();
                addProvider(uid, credential.getProvider());
            }
            user = setCurrentUser(uid);
        }
        notifyListeners();
        return Tasks.forResult(resultOf(user));
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
            prefs.edit().remove(KEY_CURRENT_UID).commit();
        }
        notifyListeners();
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    synchronized Set<String> providersOf(String uid) {
        return prefs.getStringSet(PREFIX_PROVIDERS + uid, new HashSet<>());
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        String provider = credential.getProvider();
        String holder = accountOf(provider);
        if (holder != null) {
            return Tasks.forException(new FirebaseException(holder.equals(user.getUid())
                    ? "User has already been linked to the given provider."
                    : "This credential is already associated with a different user account."));
        }
        addProvider(user.getUid(), provider);
        return Tasks.forResult(resultOf(user));
    }

    private FirebaseUser setCurrentUser(String uid) {
        currentUser = new FirebaseUser(this, uid);
        prefs.edit().putString(KEY_CURRENT_UID, uid).commit();
        return currentUser;
    }

    @Nullable
    private String accountOf(String provider) {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(PREFIX_PROVIDERS) && entry.getValue() instanceof Set
                    && ((Set<?>) entry.getValue()).contains(provider)) {
                return entry.getKey().substring(PREFIX_PROVIDERS.length());
            }
        }
        return null;
    }

    private void addProvider(String uid, String provider) {
        Set<String> providers = new HashSet<>(providersOf(uid));
        providers.add(provider);
        prefs.edit().putStringSet(PREFIX_PROVIDERS + uid, providers).commit();
    }

    // Firebase uids are 28 letters and digits.
    private String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        return uid.toString();
    }

    private static AuthResult resultOf(FirebaseUser user) {
        return () -> user;
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            for (AuthStateListener listener : listeners) listener.onAuthStateChanged(this);
        });
    }
}
