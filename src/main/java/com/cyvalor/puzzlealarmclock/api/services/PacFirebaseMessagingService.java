/*
 * Receives Firebase Cloud Messaging callbacks and turns them into background tasks. Its
 * dependencies come from a lazily built component, pulled once when onCreate calls inject. A data
 * message whose type is REFRESH_CACHE refreshes the Remote Config values and then the user record,
 * and a new token is stored in the user record once the start-up work is done. Both run in a scope
 * built from job, which onDestroy cancels, but are launched non-cancellable so they still finish.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.DoubleCheck;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.NonCancellable;
import timber.log.Timber;
import unnamed.ApplicationInteractor;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceGraph;
import unnamed.SessionHolder;
import unnamed.UserRepoImpl;

/**
 * Handles messages and token refresh
 */
public final class PacFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected;
    public ApplicationInteractor notifier;
    /**
     * Kept apart from the scope so that onDestroy can cancel it directly.
     */
    public final CompletableJob job;
    public final CoroutineScope scope;
    public SessionHolder tokenRepository;

    public PacFirebaseMessagingService() {
        this.job = JobKt.Job(null);
        this.injected = false;
        this.scope = CoroutineScopeKt.CoroutineScope(this.job.plus(Dispatchers.getIO()));
    }

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Runs once per instance and also performs the base onCreate, so onCreate must go through here
     * rather than calling super itself.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ServiceGraph routerComponent =
                    ((ServiceComponentImpl) generatedComponent()).graph;
            DoubleCheck.lazy(routerComponent.provider14);
            tokenRepository = (SessionHolder) routerComponent.provider18.get();
            notifier = (ApplicationInteractor) routerComponent.provider34.get();
        }
        super.onCreate();
    }

    @Override
    public void onCreate() {
        inject();
    }

    @Override
    public void onDestroy() {
        this.job.cancel(null);
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Messages without a data payload are ignored; any type other than REFRESH_CACHE,
        // including a missing one, is only logged.
        if (!data.isEmpty()) {
            Timber.Forest.d("Message data: %s", Objects.toString(remoteMessage.getData()));
            boolean isRefreshCache = Objects.equals(remoteMessage.getData().get("type"), "REFRESH_CACHE");
            if (isRefreshCache) {
                refreshCache();
            }
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Timber.Forest.d("refreshedToken:".concat(refreshedToken));
        // The token is stored as received, once the start-up work has loaded the user record.
        Job initialized = BuildersKt.launch(scope, NonCancellable.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> notifier.waitUntilDone(c));
        initialized.invokeOnCompletion(cause -> {
            if (cause == null) {
                tokenRepository.setInstanceId(refreshedToken);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Syncs the application first (Remote Config) and reloads the user record only afterwards; a
     * failed sync skips the reload.
     */
    public void refreshCache() {
        Job sync = BuildersKt.launch(scope, NonCancellable.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> notifier.sync(c));
        sync.invokeOnCompletion(cause -> {
            if (cause == null) {
                ((UserRepoImpl) tokenRepository.getRepository()).invalidateCache();
            }
            return Unit.INSTANCE;
        });
    }

}
