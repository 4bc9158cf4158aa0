/*
 * Robolectric tests of the settings screen. openSettings starts the program, keeps the main
 * fragment in main, and opens settings from the menu. pickInSettings chooses a picker value,
 * confirms it, waits for the row text and the stored field in the user's database record, and then
 * closes settings. Two tests then ring an alarm from main and check the snooze and silence timing
 * on the main looper's clock. The reset tests save the record in record before answering the
 * dialog, so the "no" case can compare it afterwards.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl;
import com.galsalio.foundation.views.SimpleFragmentActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmView;
import unnamed.MainFragment;
import unnamed.SettingsFragment;
import unnamed.SettingsOptionItem;

/** The settings screen from the main menu: the minutes picked there are the alarm screen's snooze and silence-after. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by openSettings and used after pickInSettings to ring an alarm from the main screen.
     */
    private MainFragment main;
    /** The user's record when the reset was asked. */
    private Object record;

    /** Starts the program and opens settings from the main menu. */
    private SettingsFragment openSettings() {
        main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        main.toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        SettingsFragment fragment = (SettingsFragment) ((SimpleFragmentActivity) Program.next()).getFragment();
        // Settings has eight rows; this waits until the adapter holds all of them.
        Program.waitFor("settings rows", () -> fragment.getAdapter().getItemCount() == 8);
        return fragment;
    }

    /** Opens settings, picks minutes in the row's picker, and goes back to the main screen. */
    private void pickInSettings(String row, int minutes, String shown, String field, int stored) {
        SettingsFragment fragment = openSettings();
        Program.clickRow(fragment.getRecyclerView(), row);
        Program.waitFor("picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(minutes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls the row's body text, since the row updates after the dialog closes.
        Program.waitFor("row shows " + shown, () -> body(fragment, row).equals(shown));
        // Integer.valueOf(stored).equals(...) is false while the field is absent or null, so the
        // poll keeps waiting instead of throwing.
        Program.waitFor(field + " stored", () -> Integer.valueOf(stored).equals(Program.userData().child(field).get().getResult().getValue(Integer.class)));
        // Finishing the settings activity returns to the main screen for the ring that follows.
        fragment.requireActivity().finish();
    }

    /**
     * Finds the adapter item whose id is the row's letter and reads its body.
     */
    private static String body(SettingsFragment fragment, String row) {
        for (int i = 0; i < fragment.getAdapter().getItemCount(); i++) {
            if (fragment.getAdapter().pool.get(i).getId().equals(row)) {
                return ((SettingsOptionItem) fragment.getAdapter().pool.get(i)).getBody();
            }
        }
        // No match gives an empty string, which never equals the expected text, so the waitFor
        // keeps polling.
        return "";
    }

    @Test
    public void theSnoozeLengthSetInSettingsIsTheNextSnooze() {
        pickInSettings("E", 7, "7 min", "snoozeTime", 7);
        AlarmView alarm = Program.ring(main);
        // Taken before the tap, so the measured delay can only come out slightly long.
        long snoozed = System.currentTimeMillis();
        alarm.preGameBinding.preGameRoot.performClick();
        // The wait ends once the scheduled trigger falls within an hour of the tap.
        Program.waitFor("snoozed", () -> Program.scheduledAlarm().triggerAtTime < snoozed + 3_600_000L);
        long in = Program.scheduledAlarm().triggerAtTime - snoozed;
        // Seven minutes is 420_000 ms, with 5 s either way allowed; a trigger at snoozed + 421_200
        // gives 1_200 ms off and passes.
        assertTrue(in + " ms", Math.abs(in - 7 * 60_000L) < 5_000L);
    }

    @Test
    public void theSilenceAfterSetInSettingsSilencesTheRing() {
        pickInSettings("D", 5, "5 min", "silenceAlarmAfter", 5);
        AlarmView alarm = Program.ring(main);
        // 299 s is one second short of the five minutes picked, so the ring must still play and
        // the screen stay open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(alarm.alarmPresenter.ringtonePlayer.playingState.getValue());
        assertFalse(alarm.requireActivity().isFinishing());
        // The last second reaches 300 s, when the ring stops and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(alarm.alarmPresenter.ringtonePlayer.playingState.getValue());
        assertTrue(alarm.requireActivity().isFinishing());
    }

    @Test
    public void neverIsTheSilencePickersFirstPlace() {
        // Position 0 of the silence picker reads as "never" and is stored as -1.
        pickInSettings("D", 0, Program.app().getString(R.string.common_never), "silenceAlarmAfter", -1);
    }

    @Test
    public void theRowsOpenTheirScreens() {
        SettingsFragment fragment = openSettings();
        // The app bar shows the screen's title.
        ArrayList<View> titles = new ArrayList<>();
        // The title must appear once in the toolbar, shown and laid out with a width.
        fragment.getBinding().toolbar.findViewsWithText(titles, Program.app().getString(R.string.label_settings_title), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(titles.size() == 1 && titles.get(0).isShown() && titles.get(0).getWidth() > 0);
        Program.waitFor("premium row", () -> fragment.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        // The premium button sits in the item at position 0.
        fragment.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.premium_button).performClick();
        Intent purchase = shadowOf(Program.app()).getNextStartedActivity();
        assertEquals(PurchaseActivityImpl.class.getName(), purchase.getComponent().getClassName());
        assertEquals("premium_version", purchase.getStringExtra("extra_clicked_product"));
        // No date screen is installed here: the phone's settings open instead.
        Program.clickRow(fragment.getRecyclerView(), "B");
        assertEquals("android.settings.SETTINGS", shadowOf(Program.app()).getNextStartedActivity().getAction());
        // Row "H" opens the open-source licences list with its title in the "title" extra.
        Program.clickRow(fragment.getRecyclerView(), "H");
        Intent licences = shadowOf(Program.app()).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals(Program.app().getString(R.string.label_settings_licenses), licences.getStringExtra("title"));
        // Its screen shows that title in its bar.
        ActionBar bar = Program.launch(licences).getActionBar();
        assertTrue(bar != null && bar.isShowing());
        assertEquals(licences.getStringExtra("title"), bar.getTitle().toString());
    }

    /** Opens settings, waits for the user's record and answers the reset row's question; the user before. */
    private FirebaseUser reset(int button) {
        SettingsFragment fragment = openSettings();
        FirebaseUser before = FirebaseAuth.getInstance().getCurrentUser();
        // Waits until the user's record exists, then keeps a copy for the "no" case to compare.
        Program.waitFor("record", () -> Program.userData().get().getResult().getValue(Object.class) != null);
        record = Program.userData().get().getResult().getValue(Object.class);
        Program.clickRow(fragment.getRecyclerView(), "L");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return before;
    }

    /** Yes: the record goes, a fresh anonymous user signs in and the start-up work, run again, makes its record. */
    @Test
    public void resetYesStartsAgainWithAFreshAnonymousUser() {
        FirebaseUser before = reset(AlertDialog.BUTTON_POSITIVE);
        // Passes only once the signed-in uid differs from the one before and the new record's adId
        // equals the new uid.
        Program.waitFor("new user's record", () -> !before.getUid().equals(FirebaseAuth.getInstance().getCurrentUser().getUid())
                && FirebaseAuth.getInstance().getCurrentUser().getUid().equals(Program.userData().child("adId").get().getResult().getValue(String.class)));
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // The old user's node under "users" must be gone.
        assertNull(FirebaseDatabase.getInstance().getReference("users").child(before.getUid()).get().getResult().getValue(Object.class));
    }

    @Test
    public void resetNoChangesNothing() {
        FirebaseUser before = reset(AlertDialog.BUTTON_NEGATIVE);
        // Lets a second of queued work run so that a reset, if one happened, would show in the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(record, Program.userData().get().getResult().getValue(Object.class));
    }
}
