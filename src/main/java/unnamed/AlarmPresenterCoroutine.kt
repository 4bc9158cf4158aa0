package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A phone call taken while the alarm rings ends it and closes the screen.
 */
suspend fun AlarmRingFragment.observePhoneCalls() {
  try {
    val context = requireNotNull((view as AlarmView).getContext())
    callbackFlow {
      val subscription = phoneCalls(context).subscribe({ trySend(it) }, { close(it) }, { close() })
      awaitClose { subscription.dispose() }
    }.distinctUntilChanged()
      .collect { inCall -> if (inCall && isViewAttached()) AlarmRingFragment.stopAlarmAndClose(this) }
  } catch (e: CancellationException) {
    // Rethrown so that cancelling the coroutine stops it, rather than the catch below reporting it
    // as an error.
    throw e
  } catch (e: Exception) {
    crashReporter.report(e, null, "AlarmPresenterImpl.phoneCallObserver")
  }
}

/**
 * Whether the phone is in a call, at each change of the call state, until the first call. A
 * phone whose call state can't be read gives false once.
 */
@Suppress("DEPRECATION")
private fun phoneCalls(context: Context): Observable<Boolean> = Observable.create { emitter ->
  try {
    val telephonyManager = context.getSystemService(TelephonyManager::class.java)
    if (telephonyManager != null) {
      val listener = CallStateListener(emitter, telephonyManager)
      telephonyManager.listen(listener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE)
      emitter.setCancellable { telephonyManager.listen(listener, android.telephony.PhoneStateListener.LISTEN_NONE) }
    }
  } catch (e: Exception) {
    Timber.w(e, "No call state")
    emitter.onNext(false)
    emitter.onComplete()
  }
}

/**
 * The alarm of the screen, loaded: a gone alarm closes the screen.
 */
suspend fun AlarmRingFragment.loadAlarm(alarmId: String) {
  try {
    val model = alarmInteractor.repository.getAlarm(alarmId)
    if (model == null) {
      alarmState.cancel()
      if (isViewAttached()) {
        (view as AlarmView).close()
      }
    } else {
      alarmState.complete(model)
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    crashReporter.recordException(null, e)
    alarmState.cancel()
  }
}

private suspend fun AlarmRingFragment.loadAndShowPreGame() {
  alarmState.await()

  if (isViewAttached()) {
    showPreGameUi()
  }
}

suspend fun AlarmRingFragment.onSnoozeClick() {
  try {
    applicationInteractor.waitUntilDone()
    val newAlarmId = userRepository.getSnoozeTime()

    // The view may be gone after the calls above suspended, so it is checked before use.
    val shouldSnooze = isViewAttached()
    if (shouldSnooze) {
      (view as AlarmView).showSnoozed(newAlarmId)
      ringtonePlayer.stopPlayback()

      alarmId?.let { id ->
        snoozeJob = scope.launch(block = SnoozeLaunchCoroutine(this, id, newAlarmId))
      }
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    crashReporter.report(e, null, "AlarmPresenterImpl.onSnoozeClick")
  }
}

suspend fun AlarmRingFragment.setupSilenceAfter() {
  try {
    // The silence countdown starts only once the app's start-up work has finished.
    applicationInteractor.waitUntilDone()
    val minutes = userRepository.getSilenceAlarmAfter()

    // A value of -1 returns early, so the ringtone is never silenced automatically.
    if (minutes == -1) return

    // Minutes to milliseconds: 5 becomes 300000.
    delay(minutes.toLong() * 60 * 1000)

    // The ring is over: closing the screen doesn't start it again.
    finished = true
    ringtonePlayer.release()

    analyticsTracker.analytics.get().logEvent("alarm_silenced", null)

    alarmInteractor.completeAlarm(alarmState.await())

    if (isViewAttached()) {
      (view as AlarmView).closeScreen()
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    crashReporter.report(e, null, "AlarmPresenterImpl.setupSilenceAfter")
  }
}
