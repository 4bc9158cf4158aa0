package com.cyvalor.puzzlealarmclock;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The application as Robolectric, its host here, runs it. Android creates the manifest's content
 * providers (among them Firebase's start-up provider) after attaching the application and before
 * its onCreate; Robolectric doesn't (robolectric/robolectric#8461), so this does that part of the
 * host's work and changes nothing else. robolectric.properties names it.
 */
public class HostedApplication extends PuzzleAlarmClockApplication {

    /**
     * On Android an application is its own application context, also while it is attached;
     * Robolectric answers null until it has attached it, and the providers ask.
     */
    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        return context != null ? context : this;
    }

    /**
     * Each test is a new process start, but Robolectric keeps static fields from test to test: a new
     * process has no FirebaseApp yet, so the providers initialize one for this application.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FirebaseApp.clearInstancesForTest();
        // Nor a snackbar: Material's SnackbarManager would still hold the last test's snackbar as
        // shown, and a new one would wait behind it, weakly held, for a dismissal that never comes.
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            ProviderInfo[] providers = base.getPackageManager()
                    .getPackageInfo(base.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) {
                return;
            }
            ProviderInfo[] ordered = providers.clone();
            Arrays.sort(ordered, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
            for (ProviderInfo info : ordered) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
