/*
 * Checks which tips TipInteractor emits in this bare test setup, and how the ad tip builds its
 * row. A hand-written TipRepository answers every user query at once with fixed values; only its
 * premium flag changes between checks. setUp initializes Firebase, then wires AlarmNotifier and
 * AppSettings from suppliers over the Robolectric application context. Each call to shown() blocks
 * on a coroutine that collects the first list emitted by observeChanges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.test.core.app.ApplicationProvider;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;
import com.cyvalor.puzzlealarmclock.api.models.tips.TipModel;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main list's tips: which show with no Remote Config values set, and the ad row's place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipInteractorTest {

    /** A user record in memory: 3 days since install, premium as set. */
    static final class Users implements TipRepository {
        /**
         * isPremium reads this flag, so a test can flip it between calls to shown().
         */
        boolean premium;

        /**
         * From Java, each Kotlin suspend function takes an extra Continuation and returns Object.
         * Returning the value directly completes the call without suspending.
         */
        public Object initUser(String id, Continuation<? super Boolean> c) { return true; }
        public Object getUser(Continuation<? super UserModel> c) { return new UserModel(); }
        public void incrementDismissCount(String category) { }
        public void invalidateCache() { }
        public Object getDismissCount(String category, Continuation<? super Integer> c) { return 0; }
        public Object isPremium(Continuation<? super Boolean> c) { return premium; }
        public Object isRemoveAds(Continuation<? super Boolean> c) { return false; }
        /**
         * The other answers are fixed as well: 10 alarms started, snooze 9, silence after 60, no
         * dismissals and no owned products.
         */
        public Object getStartedAlarmCount(Continuation<? super Integer> c) { return 10; }
        public Object getSnoozeTime(Continuation<? super Integer> c) { return 9; }
        public Object getSilenceAlarmAfter(Continuation<? super Integer> c) { return 60; }
        public Object getOwnedProducts(Continuation<? super List<String>> c) { return new ArrayList<String>(); }
        public Object shownSwipeOnboarding(Continuation<? super Boolean> c) { return false; }
        public Object getDaysSinceInstall(Continuation<? super Integer> c) { return 3; }
    }

    private final Users users = new Users();
    private TipInteractor tips;
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // FirebaseRemoteConfig.getInstance, handed to AppSettings below, throws unless a default
        // FirebaseApp has been initialized first.
        FirebaseApp.initializeApp(context);
        AlarmNotifier notifier = new AlarmNotifier(context, () -> context.getSystemService(AlarmManager.class),
                () -> context.getSystemService(NotificationManager.class), () -> NotificationManagerCompat.from(context));
        AppSettings settings = new AppSettings(context, () -> PreferenceManager.getDefaultSharedPreferences(context),
                FirebaseRemoteConfig::getInstance, () -> notifier);
        // TipInteractor reads user state from the fake above and settings from AppSettings.
        tips = new TipInteractor(users, settings, new CrashReporter());
    }

    private List<String> shown() throws InterruptedException {
        // Java calls runBlocking with a lambda standing in for the suspend block. It receives the
        // scope and the continuation, passes the continuation untyped to FlowKt.first, and the
        // first emitted list becomes the result.
        List<TipModel> list = (List<TipModel>) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(tips.observeChanges(), (Continuation) c));
        List<String> ids = new ArrayList<>();
        for (TipModel tip : list) {
            ids.add(tip.getId());
        }
        return ids;
    }

    @Test
    public void withoutSlotsOnlyTheAdRowShowsAndNotToPremiumUsers() throws Exception {
        // No tip slot or sale date is set, exact alarms may be set and notifications may show.
        assertEquals(List.of("ADMOB"), shown());
        // Every call to shown() collects anew. After premium turns true, the next first emission
        // is an empty list and the ad row is gone.
        users.premium = true;
        assertEquals(List.of(), shown());
    }

    @Test
    public void theAdRowIsPlacedAfterTheGivenTime() {
        // fromId turns the ADMOB id into a tip, and getViewModel with 7 and 31 builds its row
        // placed at 7:31.
        AdItem row = (AdItem) TipModel.Companion.fromId("ADMOB", new CrashReporter()).getViewModel(context, 7, 31);
        assertEquals(R.layout.viewholder_main_ad_banner, row.modelType);
        assertEquals("ADMOB", row.tipKey);
        assertEquals(7, row.hour);
        assertEquals(31, row.minute);
        assertEquals(-1, row.state);
        // fromId gives null for INVITE instead of a tip.
        assertNull(TipModel.Companion.fromId("INVITE", new CrashReporter()));
    }
}
