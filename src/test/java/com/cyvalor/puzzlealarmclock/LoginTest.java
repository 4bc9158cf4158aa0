/*
 * Opens the main screen, takes the current user from the session holder and checks it is
 * anonymous. It then goes to settings through the toolbar menu and taps the row labelled K.
 * Google's sign-in screen is played by launching the intent the login screen started for a result
 * and handing its result back.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galsalio.foundation.views.SimpleFragmentActivity;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainFragment;
import unnamed.SessionHolder;
import unnamed.SettingsFragment;

/** Signing in with Google from settings links the account to the anonymous user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void googleSignInLinksTheAnonymousUser() {
        MainFragment main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        SessionHolder session = (SessionHolder) Program.graph().provider18.get();
        FirebaseUser anonymous = session.requireCurrentUser();
        assertTrue(anonymous.isAnonymous());

        main.toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        SettingsFragment settings = (SettingsFragment) ((SimpleFragmentActivity) Program.next()).getFragment();
        // The settings rows load later than the screen starts, so the list must reach 8 items
        // before a row is tapped.
        Program.waitFor("settings rows", () -> settings.getAdapter().getItemCount() == 8);
        Program.clickRow(settings.getRecyclerView(), "K");
        Activity login = Program.next();
        // The login screen asks Google's sign-in screen for an account and hears its answer.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The sign-in intent runs as its own activity, and its result code and data go back to the
        // login screen through receiveResult.
        Activity hub = Program.launch(signIn);
        shadowOf(login).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        Program.waitFor("login screen closed", login::isFinishing);

        assertFalse(session.requireCurrentUser().isAnonymous());
        // The unchanged uid shows the Google account was linked to the anonymous user rather than
        // replacing it.
        assertEquals(anonymous.getUid(), session.requireCurrentUser().getUid());
        assertEquals(Program.app().getString(R.string.toast_login_success), ShadowToast.getTextOfLatestToast());
    }
}
