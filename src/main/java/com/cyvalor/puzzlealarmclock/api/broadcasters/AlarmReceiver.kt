/*
 * Handles a fired alarm broadcast. It injects dependencies once, takes a timed partial wake lock
 * stored under an integer token, and calls goAsync so the work can outlive onReceive. It reads the
 * alarm id and treats the broadcast as stale if it arrives more than an hour after the scheduled
 * time. For a fresh alarm it marks the alarm as ringing, clears its analytics timestamp and checks
 * whether it is allowed. ReceiveAlarmBlock then runs on a background scope and receives the
 * pending result and the token, which finishReceive later completes and releases. The companion
 * holds the missed-alarm path (reschedule, then notify) and the ringing path.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.PowerManager
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import unnamed.AlarmInteractor
import unnamed.AlarmReceiverInjector
import unnamed.AnalyticsInteractor
import unnamed.AppComponent
import unnamed.ApplicationInteractor
import unnamed.BooleanHolder
import unnamed.CommonUtils
import unnamed.ComponentProvider
import unnamed.CoroutineBuilders
import unnamed.CoroutineDispatchers
import unnamed.CoroutineScopes
import unnamed.CrashReporter
import unnamed.CrashReporterImpl
import unnamed.DefaultAlarmCheck
import unnamed.DndHelper
import unnamed.FetchAlarmBlock
import unnamed.Logger
import unnamed.OverrideAlarmCheck
import unnamed.PacNotificationManager
import unnamed.ReceiveAlarmBlock
import unnamed.ReceiverUtils
import unnamed.Timeouts
import unnamed.WakeLockRegistry

/**
 * Broadcast receiver that handles fired alarms.
 */
class AlarmReceiver : BroadcastReceiver() {

  /**
   * ensureInjected fills these lateinit fields. Reading any of them before injection throws
   * UninitializedPropertyAccessException.
   */
  lateinit var alarmInteractor: AlarmInteractor

  lateinit var analyticsInteractor: AnalyticsInteractor

  lateinit var applicationInteractor: ApplicationInteractor

  lateinit var crashReporter: CrashReporter

  lateinit var dndHelper: DndHelper

  lateinit var pacNotificationManager: PacNotificationManager

  /**
   * The field is volatile so that the unlocked first check in ensureInjected sees a write made by
   * another thread under injectLock.
   */
  @Volatile
  @JvmField
  var injected: Boolean = false

  @JvmField
  val injectLock = Any()

  override fun onReceive(context: Context, intent: Intent) {

    // Injection must come first because the rest of onReceive reads the lateinit fields.
    ensureInjected(context, intent)

    WakeLockRegistry.locks
    val wakeLockToken = try {
      val appContext = context.applicationContext
      val powerManager = appContext
        .getSystemService(PowerManager::class.java)
      if (powerManager != null) {
        val wl = powerManager.newWakeLock(
          PowerManager.PARTIAL_WAKE_LOCK,
          "puzzlealarmclock:alarm"
        )
        // The lock is not reference counted, so a single release frees it however often acquire
        // ran.
        wl.setReferenceCounted(false)
        // The 60-second timeout frees the lock even if it is never released, which bounds the cost
        // if the async work hangs.
        wl.acquire(60_000L)
        // The token lets finishReceive release this exact lock later. The value -1 means no lock
        // was taken, either because there was no PowerManager or because an exception was thrown.
        val token = WakeLockRegistry.counter.incrementAndGet()
        WakeLockRegistry.locks[token] = wl
        Logger.debug(token)
        token
      } else {
        Logger.warn()
        -1
      }
    } catch (e: Exception) {
      Logger.error()
      -1
    }

    // After goAsync, every path must finish this result, as the early return below does through
    // finishReceive.
    val result = goAsync()

    Logger.debug(wakeLockToken)
    val alarmIdString = intent.getStringExtra("extra_alarm_id")
    val openGamesActivity = intent.hasExtra("extra_show_games")

    // Without an id nothing can proceed, so the result is finished and the lock released at once.
    if (alarmIdString == null) {
      Logger.warn()
      finishReceive(result, wakeLockToken)
      return
    }

    // A value of 0, meaning the extra is missing, skips the staleness check and treats the alarm
    // as fresh.
    val scheduledTimeMillis = intent.getLongExtra("extra_scheduled_time", 0L)
    val isStaleReceiver = if (scheduledTimeMillis > 0L) {
      val now: LocalDateTime? = LocalDateTime.now()
      val currentTimeMillis = if (now == null) {
        0L
      } else {
        try {
          now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: DateTimeException) {
          // If the conversion to epoch millis throws, the time one hour earlier is converted
          // instead.
          now.minusHours(1L).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
      }
      val timeDiffMillis = currentTimeMillis - scheduledTimeMillis
      // Example: an alarm scheduled for 07:00 and received at 08:30 gives a difference of
      // 5,400,000 ms, which is above 3,600,000. It counts as stale and is logged as 1.5 hours
      // late.
      if (timeDiffMillis > 3_600_000L) {
        Logger.info(
          alarmIdString,
          scheduledTimeMillis,
          currentTimeMillis,
          timeDiffMillis,
          timeDiffMillis / 3.6E06
        )
        (crashReporter as CrashReporterImpl).log("Stale alarm: $alarmIdString, delay=${timeDiffMillis}ms")
        true
      } else {
        false
      }
    } else {
      false
    }

    // For stale alarms this holder is left untouched, because the block below runs only for fresh
    // ones.
    val isAlarmAllowed = BooleanHolder()

    if (!isStaleReceiver) {
      val interactor = alarmInteractor
      Logger.debug(alarmIdString)
      val ringingIds = interactor.ringingAlarmIds
      // Checking contains first keeps each id in the list once and avoids republishing when the
      // alarm is already ringing.
      if (!ringingIds.contains(alarmIdString)) {
        ringingIds.add(alarmIdString)
        interactor.publishRingingAlarms()
      }
      val analytics = analyticsInteractor
      val now: LocalDateTime? = LocalDateTime.now()
      if (now != null) {
        try {
          now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: DateTimeException) {
          now.minusHours(1L).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
      }
      // Reset the stored "alarm set" analytics timestamp for this alarm
      synchronized(analytics) {
        // The key is written only when a non-zero timestamp exists. commit is synchronous and runs
        // while the analytics lock is held.
        if ((analytics.preferencesStore.preferences.get() as SharedPreferences)
            .getLong("ANALYTICS_ALARM_SET_$alarmIdString", 0L) != 0L
        ) {
          val editor = (analytics.preferencesStore.preferences.get() as SharedPreferences).edit()
          editor.putLong("ANALYTICS_ALARM_SET_$alarmIdString", 0L)
          editor.commit()
        }
      }
      // Any exception from the check counts as not allowed and is reported instead of stopping the
      // receiver.
      isAlarmAllowed.value = try {
        CommonUtils.checkAlarmAllowed(context, alarmIdString, DefaultAlarmCheck.INSTANCE, crashReporter)
      } catch (e: Exception) {
        Logger.error(alarmIdString)
        (crashReporter as CrashReporterImpl).recordException(null, e)
        false
      }
    }

    // The work runs on a newly created background scope that is not tied to the receiver. The
    // block receives the pending result and the token, which it must pass on to finishReceive.
    CoroutineBuilders.launch(
      CoroutineScopes.create(CoroutineDispatchers.background),
      null,
      null,
      ReceiveAlarmBlock(
        isStaleReceiver,
        this,
        alarmIdString,
        scheduledTimeMillis,
        context,
        openGamesActivity,
        isAlarmAllowed,
        result,
        wakeLockToken,
        null
      ),
      3
    )
  }

  /**
   * The finally block releases the wake lock even if finishing the pending result throws.
   */
  fun finishReceive(result: BroadcastReceiver.PendingResult, token: Int) {
    Logger.debug(token)
    try {
      ReceiverUtils.finishPendingResult(result, crashReporter)
    } finally {
      WakeLockRegistry.release(token)
    }
  }

  /**
   * This uses double-checked locking. The outer check skips the lock once injection is done, and
   * the inner check stops two threads from both injecting.
   */
  fun ensureInjected(context: Context, intent: Intent) {
    if (!injected) {
      synchronized(injectLock) {
        if (!injected) {
          val coreComponent = ComponentProvider.fromContext(context)
          ((coreComponent as AlarmReceiverInjector) as AppComponent).injectAlarmReceiver(this)
          injected = true
        }
      }
    }
  }

  companion object {

    /**
     * @param scheduledTimeMillis The time (in epoch milliseconds) when the alarm was originally scheduled to trigger.
     */
    @JvmStatic
    suspend fun recordAlarmAfterDelay(
      receiver: AlarmReceiver,
      id: String,
      scheduledTimeMillis: Long
    ) {
      // The fetch waits at most 10 seconds for the model. On a timeout or a null result,
      // rescheduling is skipped but the missed-alarm notification is still shown.
      val model = Timeouts.withTimeoutOrNull(10_000L, FetchAlarmBlock(receiver, id, null, 0)) as AlarmModel?

      if (model != null) {
        receiver.alarmInteractor.rescheduleAlarm(model)
      }

      // The scheduled epoch millis are converted to device-local time for the notification.
      val instant = Instant.ofEpochMilli(scheduledTimeMillis)
      val scheduledTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())

      receiver.pacNotificationManager.showMissedAlarmNotification(id, scheduledTime)
    }

    @JvmStatic
    fun triggerAlarm(
      receiver: AlarmReceiver,
      context: Context,
      alarm: AlarmModel,
      openGamesActivity: Boolean,
      isAlarmAllowed: Boolean
    ) {

      val id = alarm.id()

      // In the foreground the interactor handles the alarm and playback is refreshed, and the
      // notification path below is skipped.
      if (receiver.applicationInteractor.isAppInForeground(context)) {
        Logger.debug(id)
        receiver.alarmInteractor.handleActiveAlarm(alarm)
        MediaService.refreshPlayback()
        return
      }
      Logger.debug(id)

      val isBackgroundRestricted = context
        .getSystemService(ActivityManager::class.java)
        .isBackgroundRestricted

      Logger.debug(isBackgroundRestricted)

      val isNotificationBlocked = receiver.pacNotificationManager.areNotificationsBlocked()

      Logger.debug(isNotificationBlocked)

      val isDeliveryRestricted =
        (isBackgroundRestricted || isNotificationBlocked)

      Logger.debug(isDeliveryRestricted)

      // Restrictions are only logged, and only in non-debug builds. The alarm proceeds either way.
      if (isDeliveryRestricted) {
        if (!receiver.applicationInteractor.buildInfo.isDebug) {
          if (isBackgroundRestricted) {
            (receiver.crashReporter as CrashReporterImpl).log("Background restricted - attempting alarm anyway")
          } else {
            (receiver.crashReporter as CrashReporterImpl).log("Notification blocked - attempting alarm anyway")
          }
        }
      }

      val alarmId = alarm.id()

      Logger.debug(alarmId, isAlarmAllowed)

      // Switch Do Not Disturb off for the alarm and remember the previous filter
      val dnd = receiver.dndHelper
      // Without policy access the filter cannot be changed, so Do Not Disturb stays as it is.
      if (!dnd.notificationManager.isNotificationPolicyAccessGranted) {
        Logger.debug()
      } else {
        val currentInterruptionFilter = dnd.notificationManager.currentInterruptionFilter
        if (currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL) {
          Logger.debug(currentInterruptionFilter)
          // The earlier filter is stored on dndHelper before switching to INTERRUPTION_FILTER_ALL.
          // Nothing is stored when the filter is already ALL.
          dnd.savedInterruptionFilter = currentInterruptionFilter
          dnd.notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        } else {
          Logger.debug()
        }
      }

      // The check is repeated with the override only when the earlier check allowed the alarm. The
      // override's flag is the inverse of openGamesActivity.
      if (isAlarmAllowed) {
        CommonUtils.checkAlarmAllowed(
          context,
          alarmId,
          OverrideAlarmCheck(!openGamesActivity),
          receiver.crashReporter
        )
      }

      Logger.debug(alarmId)

      // Every background path shows the alarm notification, whatever the restriction and allow
      // checks found.
      receiver.pacNotificationManager.showAlarmNotification(alarmId)
    }
  }
}
