package com.cyvalor.puzzlealarmclock.UI;

import android.app.Activity;
import android.os.Bundle;

/**
 * The PayPal purchase of the full version. No payment service is here: it answers unpaid
 * (RESULT_CANCELED) and closes.
 */
public class PaypalDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
