// Stands in for Play Billing's com.android.billingclient.api.BillingClientStateListener (see
// BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
