package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.cyvalor.puzzlealarmclock.R;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dagger.internal.DoubleCheck;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Settings, purchase and login screens over the local Firebase and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreenTest {
    private Context context;
    private SessionHolder sessionHolder;
    private UserRepoImpl repository;
    private AppSettings settings;
    private ApplicationInteractor applicationInteractor;

    @SuppressWarnings("unchecked")
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws Exception {
        Deferred<T> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, block);
        for (int i = 0; i < 200 && !result.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return result.getCompleted();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Firebase Sessions (from the manifest) fails on a background thread once an activity
        // starts here (its service's messenger is null under Robolectric); that must not end the run.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("Uncaught on " + t + ": " + e));
        context = ApplicationProvider.getApplicationContext();
        // The manifest's FirebaseInitProvider has initialized the default app.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        settings = new AppSettings(context, DoubleCheck.lazy(() -> PreferenceManager.getDefaultSharedPreferences(context)),
                DoubleCheck.lazy(FirebaseRemoteConfig::getInstance), DoubleCheck.lazy(() -> null));
        applicationInteractor = new ApplicationInteractor(settings, DoubleCheck.lazy(() -> null));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        repository = new UserRepoImpl(DoubleCheck.lazy(() -> CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined())),
                DoubleCheck.lazy(() -> prefs), Dispatchers.getUnconfined());
        sessionHolder = new SessionHolder(repository, FirebaseAuth.getInstance(), null);
        await((scope, c) -> sessionHolder.signIn(c));
        String uid = sessionHolder.requireCurrentUser().getUid();
        await((scope, c) -> repository.initUser(uid, c));
    }

    private static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private AlarmAnalytics analytics() {
        return new AlarmAnalytics(DoubleCheck.lazy(() -> com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)),
                repository, settings, new CrashReporter());
    }

    private AppCompatActivity host(Fragment fragment, Bundle arguments) throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static List<String> rows(PooledRecyclerAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ActionItem item = adapter.pool.get(i);
            if (item instanceof SettingsOptionItem) {
                rows.add(item.getId() + " " + ((SettingsOptionItem) item).getTitle() + ": " + ((SettingsOptionItem) item).getBody());
            } else if (item instanceof ProductItem) {
                rows.add(item.getId() + (((ProductItem) item).getOwned() ? " owned" : " for sale"));
            } else {
                rows.add(item.getId() + " premium");
            }
        }
        return rows;
    }

    @Test
    public void settingsShowTheRowsAndStoreThePickedTimes() throws Exception {
        SettingsFragment fragment = new SettingsFragment();
        fragment.settingsPresenter = new SettingsPresenter(sessionHolder, applicationInteractor, new AlarmNavigator(), new CrashReporter());
        AppCompatActivity activity = host(fragment, null);
        assertEquals("A premium", rows(fragment.getAdapter()).get(0));
        assertTrue(rows(fragment.getAdapter()).contains("D Silence alarm after: 60 min"));
        assertTrue(rows(fragment.getAdapter()).contains("E Snooze length: 9 min"));
        View dateRow = laidOut(fragment.getRecyclerView()).getChildAt(1);
        assertEquals("Date and time", ((android.widget.TextView) dateRow.findViewById(R.id.title)).getText().toString());

        fragment.onSilenceAfterSelected(-1);
        fragment.onSnoozeDurationSelected(15);
        idle();
        assertEquals(-1, (int) (Integer) await((scope, c) -> repository.getSilenceAlarmAfter(c)));
        assertEquals(15, (int) (Integer) await((scope, c) -> repository.getSnoozeTime(c)));
        assertTrue(rows(fragment.getAdapter()).contains("D Silence alarm after: Never"));
        assertTrue(rows(fragment.getAdapter()).contains("E Snooze length: 15 min"));
        // The record on this machine holds them.
        repository.invalidateCache();
        assertEquals(15, (int) (Integer) await((scope, c) -> repository.getSnoozeTime(c)));

        // The premium row opens the purchase, the battery row its help.
        fragment.listener.onItemClick(fragment.getAdapter().pool.get(0), null);
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl", purchase.getComponent().getClassName());
        assertEquals("premium_version", purchase.getStringExtra("extra_clicked_product"));
        fragment.listener.onItemClick(new SettingsOptionItem("F", "", ""), null);
        assertEquals("com.cyvalor.puzzlealarmclock.features.battery.BatterySaverActivityImpl",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.listener.onItemClick(new SettingsOptionItem("K", "", ""), null);
        idle();
        assertEquals("com.cyvalor.puzzlealarmclock.features.login.LoginActivityImpl",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseListsTheProductsAndSellsNothing() throws Exception {
        BillingManager billing = new BillingManager(context, sessionHolder);
        PrePurchaseFragment fragment = new PrePurchaseFragment();
        fragment.purchasePresenter = new PurchaseViewModel(sessionHolder, billing, applicationInteractor, analytics(), new CrashReporter());
        Bundle arguments = new Bundle();
        arguments.putString("extra_clicked_product", "premium_version");
        host(fragment, arguments);
        assertEquals(10, fragment.getAdapter().getItemCount());
        assertEquals("premium_version for sale", rows(fragment.getAdapter()).get(0));
        assertEquals(View.GONE, fragment.getBinding().dimBackground.getVisibility());
        View premiumRow = laidOut(fragment.getRecyclerView()).getChildAt(0);
        assertEquals("Buy", ((android.widget.TextView) premiumRow.findViewById(R.id.buy)).getText().toString());

        fragment.buyAllButton.performClick();
        idle();
        assertEquals(context.getString(R.string.toast_payments_error), ShadowToast.getTextOfLatestToast());
        assertFalse(await((scope, c) -> repository.isPremium(c)));
        assertEquals(View.GONE, fragment.getBinding().dimBackground.getVisibility());

        // Nothing is restored at start-up either.
        await((scope, c) -> billing.restorePurchases(c));
        assertTrue(((List<?>) await((scope, c) -> repository.getOwnedProducts(c))).isEmpty());
    }

    @Test
    public void loginLinksTheGoogleAccountToTheAnonymousUser() throws Exception {
        String uid = sessionHolder.requireCurrentUser().getUid();
        assertTrue(sessionHolder.requireCurrentUser().isAnonymous());
        LoginFragment fragment = new LoginFragment();
        fragment.loginPresenter = new GoogleSignInFragment(sessionHolder, analytics());
        AppCompatActivity activity = host(fragment, null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());

        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        fragment.onActivityResult(107, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle();

        assertFalse(sessionHolder.requireCurrentUser().isAnonymous());
        assertEquals(uid, sessionHolder.requireCurrentUser().getUid());
        assertEquals(context.getString(R.string.toast_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batterySaverHelpReschedulesTheAlarms() throws Exception {
        int[] schedules = {0};
        AlarmInteractor[] interactor = new AlarmInteractor[1];
        com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase database = androidx.room.Room.inMemoryDatabaseBuilder(context,
                com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase.class).build();
        interactor[0] = new AlarmInteractor(new AlarmRepository(database), DoubleCheck.lazy(() -> null),
                DoubleCheck.lazy(() -> context.getSystemService(android.app.AlarmManager.class)),
                () -> {
                    schedules[0]++;
                    return new AlarmScheduler(context, interactor[0], () -> context.getSystemService(android.app.AlarmManager.class),
                            analytics(), () -> null, () -> null, settings, new CrashReporter());
                }, settings, repository, new CrashReporter());
        BatterySaverFragment fragment = new BatterySaverFragment();
        fragment.batteryPresenter = new BatterySettingsPresenter(interactor[0], new AlarmNavigator(), new CrashReporter());
        AppCompatActivity activity = host(fragment, null);
        assertTrue(fragment.binding.manufactureInfo.getText().toString().startsWith("Your "));

        fragment.binding.rescheduleButton.performClick();
        idle();
        assertEquals(context.getString(R.string.label_battery_reschedule_alarms_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, schedules[0]);

        fragment.binding.settingsButton.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
