/*
 * Both tests start the program so that a user is signed in. Each test then calls a
 * PacFirebaseMessagingService callback directly on a service made by Robolectric.setupService.
 * Program.waitFor then polls the user's record under users/uid/USER_DATA until the effect appears.
 */
package com.cyvalor.puzzlealarmclock;

import com.cyvalor.puzzlealarmclock.api.services.PacFirebaseMessagingService;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserRepoImpl;

/** Push messages reach the user record: a REFRESH_CACHE message reloads it, a new token is stored in it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void refreshCacheReloadsTheUserRecord() {
        Program.start();
        UserRepoImpl user = (UserRepoImpl) Program.graph().provider15.get();
        // The record changes on the server.
        Program.userData().updateChildren(Map.of("snoozeTime", 12));
        Robolectric.setupService(PacFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "REFRESH_CACHE").build());
        // The cached user can still be null until it has been loaded.
        Program.waitFor("user reloaded", () -> user.getCachedUser() != null && user.getCachedUser().getSnoozeTime() == 12);
    }

    @Test
    public void aNewTokenIsStoredInTheUserRecord() {
        Program.start();
        DatabaseReference token = Program.userData().child("instanceId");
        Robolectric.setupService(PacFirebaseMessagingService.class).onNewToken("token-1");
        // Each pass reads the stored value again until it equals the token that was passed in.
        Program.waitFor("token stored", () -> "token-1".equals(token.get().getResult().getValue(String.class)));
    }
}
