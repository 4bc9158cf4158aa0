package com.cyvalor.puzzlealarmclock.Receivers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.cyvalor.puzzlealarmclock.UI.GetJarBaseActivity;

/**
 * Receives GetJar's results for the rewards page: a purchase (its product name and amount of
 * gold) is shown by the screen set with setUIInterface.
 */
public class RewardsReceiver extends ResultReceiver {

    private GetJarBaseActivity uiInterface;

    public RewardsReceiver(Context context) {
        super(new Handler(Looper.getMainLooper()));
    }

    public void setUIInterface(GetJarBaseActivity activity) {
        uiInterface = activity;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (uiInterface != null && resultData != null && resultData.containsKey("productName"))
            uiInterface.showPurchaseSuccessUI(resultData.getString("productName"), resultData.getLong("amount"));
    }
}
