package com.cyvalor.puzzlealarmclock.ui.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * The purchase screen for the full version or a paid snooze ("extra_payment_type", a
 * PaymentTypeEnum). No billing service is here: it answers unpaid (RESULT_CANCELED) and closes.
 */
public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
