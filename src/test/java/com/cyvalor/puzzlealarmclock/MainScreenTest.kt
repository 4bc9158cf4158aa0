/*
 * Drives the main alarm list through AlarmListDriver's helpers. firstRun opens the screen, rowAt
 * finds a row, alarmClocks and the scheduled-alarm list read the shadow AlarmManager, and
 * waitUntil polls a condition. Each test starts with two alarms, one of them at 07:00, as the
 * swipe test's counts show. The effects checked are exact alarm clocks and notice broadcasts,
 * posted notifications, started intents, and the repository and user records read back through the
 * application's dependency graph.
 */
package com.cyvalor.puzzlealarmclock

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.cyvalor.puzzlealarmclock.AlarmListDriver.WEEKDAYS
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmClocks
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmManager
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmRows
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarms
import com.cyvalor.puzzlealarmclock.AlarmListDriver.app
import com.cyvalor.puzzlealarmclock.AlarmListDriver.firstRun
import com.cyvalor.puzzlealarmclock.AlarmListDriver.fragment
import com.cyvalor.puzzlealarmclock.AlarmListDriver.graph
import com.cyvalor.puzzlealarmclock.AlarmListDriver.holders
import com.cyvalor.puzzlealarmclock.AlarmListDriver.nextAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.nextStarted
import com.cyvalor.puzzlealarmclock.AlarmListDriver.rowAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.snackbarAction
import com.cyvalor.puzzlealarmclock.AlarmListDriver.waitUntil
import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver
import com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.features.battery.BatterySaverActivityImpl
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl
import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl
import com.cyvalor.puzzlealarmclock.features.settings.SettingsActivityImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdBannerViewHolder
import unnamed.AdItem
import unnamed.AlarmAnalytics
import unnamed.AlarmInteractor
import unnamed.MainTipViewHolder
import unnamed.UserRepoImpl

/** The main list's switch, swipe and undo, header and upcoming notice, tips, menu and new-alarm button. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Picks the scheduled alarms whose PendingIntent targets NotificationReceiver for this alarm's
     * id and the given notice type, such as PRE_ALARM.
     */
    private fun broadcastsOf(alarm: AlarmModel, type: String) = alarmManager.scheduledAlarms.filter {
        val intent = shadowOf(it.operation).savedIntent
        intent.component?.className == NotificationReceiver::class.java.name &&
            intent.getStringExtra("extra_alarm_id") == alarm.id() && intent.getStringExtra("extra_type") == type
    }

    /** Remote Config keeps the values served in static caches that outlive the test: they go with it. */
    @After
    fun stop() {
        // Replacing the defaults with an empty map, and waiting until that task completes, keeps
        // one test's served values out of the next test.
        val cleared = FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        waitUntil("Remote Config's values cleared") { cleared.isComplete }
    }

    /**
     * Each tap on the row's switch toggles it, so calls alternate between turning the alarm on and
     * off.
     */
    private fun switchRow(main: MainActivityImpl, hour: Int, minute: Int = 0) = rowAt(main, hour, minute).alarmBinding.activeSwitch.performClick()

    @Test
    fun theRowSwitchSchedulesThe0700AlarmAtItsNextWeekdayAndTurnsItOff() {
        val main = firstRun()
        // The alarm is read before switching, so its id can be matched against what gets
        // scheduled.
        val weekday = alarmAt(7)

        switchRow(main, 7)
        waitUntil("07:00 scheduled") { alarmClocks(weekday).isNotEmpty() }
        val clock = alarmClocks(weekday).single()
        // nextAt(7, WEEKDAYS) is the next weekday 07:00 in milliseconds; the alarm clock info
        // reports the same time.
        assertEquals(nextAt(7, WEEKDAYS), clock.triggerAtMs)
        assertEquals(clock.triggerAtMs, clock.alarmClockInfo!!.triggerTime)
        val trigger = shadowOf(clock.operation)
        assertEquals(AlarmReceiver::class.java.name, trigger.savedIntent.component!!.className)
        // The AlarmReceiver intent carries the scheduled time as an extra equal to the trigger
        // time.
        assertEquals(clock.triggerAtMs, trigger.savedIntent.getLongExtra("extra_scheduled_time", 0))
        // The PendingIntent's request code is saved under pending_intent_request_code_ followed by
        // the alarm id; the -1 default makes a missing entry fail the check.
        assertEquals(trigger.requestCode, PreferenceManager.getDefaultSharedPreferences(app)
            .getInt("pending_intent_request_code_" + weekday.id(), -1))
        // The pre-alarm notice an hour before, unless that hour has begun.
        if (clock.triggerAtMs - 3_600_000 > System.currentTimeMillis() + 60_000) {
            assertEquals(clock.triggerAtMs - 3_600_000, broadcastsOf(weekday, "PRE_ALARM").single().triggerAtMs)
        }
        waitUntil("the header shows it") { fragment(main).nextAlarm?.alarmId == weekday.id() }
        assertTrue(rowAt(main, 7).alarmBinding.activeSwitch.isChecked)

        // The second tap cancels both the alarm clock and the pre-alarm notice, and the header
        // clears.
        switchRow(main, 7)
        waitUntil("07:00 cancelled") { alarmClocks(weekday).isEmpty() }
        assertTrue(broadcastsOf(weekday, "PRE_ALARM").isEmpty())
        waitUntil("the header shows no alarm") { fragment(main).nextAlarm?.alarmId == null }

        // A third tap schedules the same next weekday time again.
        switchRow(main, 7)
        waitUntil("07:00 scheduled again") { alarmClocks(weekday).isNotEmpty() }
        assertEquals(nextAt(7, WEEKDAYS), alarmClocks(weekday).single().triggerAtMs)
    }

    @Test
    fun aSwipeDeletesAnAlarmAndItsUndoRestoresIt() {
        val main = firstRun()
        val weekday = alarmAt(7)
        switchRow(main, 7)
        waitUntil("07:00 scheduled and listed on") { alarmClocks(weekday).isNotEmpty() && alarmRows(main).single { it.hour == 7 }.active }

        // The ItemTouchHelper callback is called directly with START rather than simulating a
        // drag.
        fragment(main).callback.onSwiped(rowAt(main, 7), ItemTouchHelper.START)
        // The 7 s snackbar is taken at once, as the wait below runs the main clock on.
        val undo = snackbarAction(main)
        assertEquals(app.getString(R.string.common_undo), undo.text.toString())
        // After the delete, the store and list hold one alarm each and 07:00 has no alarm clock.
        waitUntil("07:00 deleted and cancelled") { alarms().size == 1 && alarmRows(main).size == 1 && alarmClocks(weekday).isEmpty() }

        undo.performClick()
        waitUntil("07:00 restored") { alarms().size == 2 && alarmRows(main).size == 2 }
        val restored = alarmAt(7)
        // Undo inserts a new record: it equals the original except for its new id, its state, and
        // being active.
        assertEquals(weekday.toBuilder().setId(restored.id()).setAlarmState(restored.alarmState).setActive(true).build(), restored)
        waitUntil("the restored alarm scheduled") { alarmClocks(restored).isNotEmpty() }
        assertEquals(nextAt(7, WEEKDAYS), alarmClocks(restored).single().triggerAtMs)
    }

    @Test
    fun anAlarmWithinTheHourShowsItsUpcomingNoticeWhileItIsOn() {
        val main = firstRun()
        // The alarm is set 30 minutes ahead, moved one minute later if that lands on the hour. For
        // example, 08:30 now gives 09:00, which becomes 09:01.
        val soon = LocalDateTime.now().plusMinutes(30).let { if (it.minute == 0) it.plusMinutes(1) else it }
        (graph.provider2.get() as AlarmInteractor).saveAlarm(
            AlarmModel.Builder().setId("NEW_ALARM_ID").setHour(soon.hour).setMinutes(soon.minute).build())
        waitUntil("the new alarm listed") { alarmRows(main).size == 3 }
        // The stored alarm is found by its time, so its id is read rather than assumed from the
        // one given to saveAlarm.
        val alarm = alarms().single { it.hour == soon.hour && it.minutes == soon.minute }
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are granted after the list shows but before the switch is turned on.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        switchRow(main, soon.hour, soon.minute)
        // The upcoming notice is posted with the alarm id's hashCode as its notification id.
        waitUntil("the upcoming notice shown") { notices.getNotification(alarm.id().hashCode()) != null }
        waitUntil("the header shows it") { fragment(main).nextAlarm?.alarmId == alarm.id() }

        switchRow(main, soon.hour, soon.minute)
        waitUntil("the notice gone") { notices.getNotification(alarm.id().hashCode()) == null }
    }

    @Test
    fun tipsShowByTheirRulesAndAClickOpensTheTargetAndASwipeDismisses() {
        // Notifications are blocked before firstRun, so the first tip chosen is NO_NOTIFICATIONS.
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        notices.setNotificationsEnabled(false)
        val main = firstRun()
        // Tips and the ad row are both AdItems in the adapter's pool, so this lists whatever tip
        // or ad row is shown.
        fun tips() = fragment(main).adapter.pool.let { pool -> (0 until pool.size()).map { pool[it] }.filterIsInstance<AdItem>() }

        // Blocked notifications: their tip shows, and the ad row doesn't; its button opens the settings.
        waitUntil("the tip shown") { tips().map { it.tipKey } == listOf("NO_NOTIFICATIONS") }
        holders(main).filterIsInstance<MainTipViewHolder>().single().tipBinding.clickToActionButton.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
        assertTrue(tips().isEmpty())

        // Notifications allowed again: the screen shown again offers the ad row, which a swipe dismisses.
        notices.setNotificationsEnabled(true)
        // Pausing and resuming the activity makes the screen choose its tip again.
        AlarmListDriver.controllers[main]!!.pause().resume()
        waitUntil("the ad row shown") { tips().map { it.tipKey } == listOf("ADMOB") }
        // An END swipe removes the ad row, and the snackbar's action opens the purchase screen for
        // remove_ads.
        fragment(main).callback.onSwiped(holders(main).single { it is AdBannerViewHolder }, ItemTouchHelper.END)
        assertTrue(tips().isEmpty())
        snackbarAction(main).performClick()
        val purchase = shadowOf(app).nextStartedActivity
        assertEquals("com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl", purchase.component!!.className)
        assertEquals("remove_ads", purchase.getStringExtra("extra_clicked_product"))
    }

    /**
     * The other tips, by their rules: Remote Config serves each tip's days since install ([0]: the first day) and a sale
     * today; the rate tip waits for four started alarms. EXACT_ALARM_PERMISSION asks only up to SDK 32 (these tests run
     * on 35), so it can't show here.
     */
    @Test
    fun theOtherTipsShowByTheirRulesAndAClickOpensTheTargetAndASwipeDismissesTheSwipeableOnes() {
        // SALE is set to today, and each tip slot to [0], so every one of these tips may show on
        // the first day.
        val served = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("SALE" to LocalDate.now().toString(),
            "EXACT_TIP_SLOT_ONBOARDING" to "[0]", "EXACT_TIP_SLOT_BATTERY_SAVER" to "[0]", "EXACT_TIP_SLOT_RATE" to "[0]"))
        waitUntil("Remote Config's values") { served.isComplete }
        val main = firstRun()
        val user = graph.provider15.get() as UserRepoImpl
        fun tips() = fragment(main).adapter.pool.let { pool -> (0 until pool.size()).map { pool[it] }.filterIsInstance<AdItem>() }
        // Finds the tip's holder by matching the pool item at each holder's
        // bindingAdapterPosition.
        fun tip(key: String) = holders(main).filterIsInstance<MainTipViewHolder>()
            .single { (fragment(main).adapter.pool[it.bindingAdapterPosition] as AdItem).tipKey == key }
        fun click(key: String) = tip(key).tipBinding.clickToActionButton.performClick()
        // Pausing and resuming makes the screen choose its tip again.
        fun showAgain() = AlarmListDriver.controllers[main]!!.pause().resume()

        // One tip at a time, the first by TipInteractor's order, read again each time the screen shows.
        waitUntil("the onboarding tip shown") { tips().map { it.tipKey } == listOf("ONBOARDING") }
        // A swipe removes the onboarding tip and records one dismissal for it.
        fragment(main).callback.onSwiped(tip("ONBOARDING"), ItemTouchHelper.END)
        assertTrue(tips().isEmpty())
        waitUntil("the swipe counted") { runBlocking { user.getDismissCount("ONBOARDING") } == 1 }
        showAgain()
        waitUntil("the battery saver tip shown") { tips().map { it.tipKey } == listOf("BATTERY_SAVER") }
        // Clicking the battery saver tip opens its screen and removes the tip.
        click("BATTERY_SAVER")
        assertEquals(BatterySaverActivityImpl::class.java.name, nextStarted().component!!.className)
        assertTrue(tips().isEmpty())
        showAgain()
        waitUntil("the sale tip shown") { tips().map { it.tipKey } == listOf("SALE") }
        click("SALE")
        assertEquals("premium_version_sale", nextStarted().getStringExtra("extra_clicked_product"))

        // Four alarms started (the alarm screen logs each): the rate tip, which a swipe doesn't take away.
        repeat(4) { (graph.provider16.get() as AlarmAnalytics).logAlarmStarted(alarmAt(7)) }
        // The analytics calls are counted through the user repository, so the count is waited for
        // before the screen is shown again.
        waitUntil("four started") { runBlocking { user.getStartedAlarmCount() } == 4 }
        showAgain()
        waitUntil("the rate tip shown") { tips().map { it.tipKey } == listOf("RATE") }
        // The rate tip stays after a swipe, and only its click, which opens the store page,
        // removes it.
        fragment(main).callback.onSwiped(tip("RATE"), ItemTouchHelper.END)
        assertEquals(listOf("RATE"), tips().map { it.tipKey })
        click("RATE")
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, store.dataString)
        assertTrue(tips().isEmpty())
    }

    @Test
    fun theMenuOpensSettingsAndPremiumAndTheRowsAndNewAlarmButtonsOpenTheEditScreen() {
        val main = firstRun()
        val binding = fragment(main).binding
        // A row click opens the edit screen with that alarm's id.
        rowAt(main, 7).itemView.performClick()
        assertEquals(alarmAt(7).id(), nextStarted().getStringExtra("extra_alarm_id"))
        binding.fab.performClick()
        assertEquals(EditAlarmActivityImpl::class.java.name, nextStarted().component!!.className)
        // The empty view opens the edit screen without an alarm id; performClick works here even
        // though the list has alarms.
        binding.empty.performClick()
        val edit = nextStarted()
        assertEquals(EditAlarmActivityImpl::class.java.name, edit.component!!.className)
        assertFalse(edit.hasExtra("extra_alarm_id"))

        binding.toolbar.menu.performIdentifierAction(R.id.menu_settings, 0)
        assertEquals(SettingsActivityImpl::class.java.name, nextStarted().component!!.className)
        // Premium opens the purchase screen for premium_version.
        binding.toolbar.menu.performIdentifierAction(R.id.menu_premium, 0)
        val premium = nextStarted()
        assertEquals("com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl", premium.component!!.className)
        assertEquals("premium_version", premium.getStringExtra("extra_clicked_product"))
    }
}
