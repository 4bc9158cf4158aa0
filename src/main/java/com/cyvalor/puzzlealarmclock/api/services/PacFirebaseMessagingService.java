/*
 * Receives Firebase Cloud Messaging callbacks and turns them into background tasks. Its
 * dependencies come from a lazily built component, pulled once when onCreate calls inject. A data
 * message whose type is REFRESH_CACHE launches a SuspendLambdaTask in scope, and a new token
 * launches a TokenRefreshTask carrying that token. Both use a scope built from job, which
 * onDestroy cancels.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import unnamed.AppComponent;
import unnamed.ApplicationInteractor;
import unnamed.Logger;
import unnamed.MessagingComponentBase;
import unnamed.ScopedProvider;
import unnamed.ServiceComponentImpl;
import unnamed.SuspendLambdaTask;
import unnamed.TokenRefreshTask;
import unnamed.UserAccountManager;
import unnamed.cn1;
import unnamed.hp1;
import unnamed.jq3;
import unnamed.pt2;
import unnamed.r30;
import unnamed.t01;
import unnamed.w11;
import unnamed.y33;
import unnamed.ze2;

/**
 * Handles messages and token refresh
 */
public final class PacFirebaseMessagingService extends FirebaseMessagingService implements t01 {

    public volatile pt2 componentManager;
    public final Object lock = new Object();
    public boolean injected;
    public ApplicationInteractor notifier;
    /**
     * Kept apart from the scope so that onDestroy can cancel it directly.
     */
    public final y33 job;
    public final r30 scope;
    public UserAccountManager tokenRepository;

    public PacFirebaseMessagingService() {
        this.job = w11.d();
        this.injected = false;
        this.scope = jq3.d(hp1.M(this.job, cn1.a.f));
    }

    @Override
    public Object a() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new pt2(this);
                }
            }
        }
        return componentManager.a();
    }

    /**
     * Runs once per instance and also performs the base onCreate, so onCreate must go through here
     * rather than calling super itself.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            AppComponent routerComponent =
                    ((ServiceComponentImpl) (MessagingComponentBase) a()).appComponent;
            ScopedProvider.of(routerComponent.scopeProvider);
            tokenRepository = (UserAccountManager) routerComponent.userAccountManagerProvider.get();
            notifier = (ApplicationInteractor) routerComponent.applicationInteractorProvider.get();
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
            Objects.toString(remoteMessage.getData());
            Logger.log();
            boolean isRefreshCache = Objects.equals(remoteMessage.getData().get("type"), "REFRESH_CACHE");
            if (isRefreshCache) {
                ze2.y(scope, null, null, new SuspendLambdaTask(this, null, 17), 3);
            }
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        "refreshedToken:".concat(refreshedToken);
        Logger.log();
        // The token is passed to the task as received, and nothing in this class stores it.
        ze2.y(scope, null, null, new TokenRefreshTask(this, refreshedToken, null, 4), 3);
    }

}
