// Stands in for play-services-auth's com.google.android.gms.auth.api.signin.internal.SignInHubActivity,
// the screen that Google Sign-In's intent (GoogleSignInApi.getSignInIntent) opens and that signs
// in through Google Play services, which don't run here. This one signs in at once with a local
// Google account: the device's first account of type "com.google", else "user@localhost". It
// answers with the extras that play-services-auth 21.1.1 reads back
// (GoogleSignInApi.getSignInResultFromIntent): the account and a success status. The account has
// no id token, as no Google server issues one here. It shadows the AAR's class of that name.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        Account account = accounts.length > 0 ? accounts[0] : new Account("user@localhost", "com.google");
        Intent result = new Intent();
        result.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(account));
        result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        setResult(RESULT_OK, result);
        finish();
    }
}
