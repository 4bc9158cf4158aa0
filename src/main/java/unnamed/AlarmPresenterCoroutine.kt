package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun AlarmPresenterImpl.observePhoneCalls() {
  try {
    val context = requireNotNull((view as AlarmView).getContext())
    ValueFlow.toFlowOf(AlarmPhoneCallListener(context as PhoneStateContext, 16), 5).distinctValues()
      .collect(AlarmFlowTransformer(::triggerError))
  } catch (e: CancellationException) {
    // Rethrown so that cancelling the coroutine stops it, rather than the catch below reporting it
    // as an error.
    throw e
  } catch (e: Exception) {
    // Reports the failure; never returns normally.
    (errorHandler as DefaultErrorHandler).handle(e, null, "AlarmPresenterImpl.phoneCallObserver")
  }
}

private suspend fun AlarmPresenterImpl.loadAndShowPreGame() {
  alarmState.hasPendingGames()

  if (isViewAlive()) {
    showPreGameUi()
  }
}

private suspend fun AlarmPresenterImpl.onSnoozeClick() {
  try {
    snoozeInteractor.waitUntilDone()
    val newAlarmId = dataSource.snoozeFlow().awaitFirstValue()

    // The view may be gone after the calls above suspended, so it is checked before use.
    val shouldSnooze = isViewAlive()
    if (shouldSnooze) {
      (view as AlarmView).showSnoozed(newAlarmId)
      ringtonePlayer.pause()

      alarmId?.let { id ->
        scheduledJob = scope.launch {
          snoozeLaunch(id, newAlarmId)
        }
      }
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    (errorHandler as DefaultErrorHandler).handle(e, null, "AlarmPresenterImpl.onSnoozeClick")
  }
}

private suspend fun AlarmPresenterImpl.setupSilenceAfter() {
  try {
    // The silence countdown starts only once the snooze work has finished.
    snoozeInteractor.waitUntilDone()
    val minutes = (dataSource.preferences as PreferencesStore).silenceFlow().awaitFirstValue()

    // A value of -1 returns early, so the ringtone is never silenced automatically.
    if (minutes == -1) return

    // Minutes to milliseconds: 5 becomes 300000.
    delay(minutes.toLong() * 60 * 1000)

    ringtonePlayer.stop()

    analytics.firebaseAnalytics.get().logEvent("alarm_silenced", null)

    alarmScheduler.cancel(alarmState.currentAlarm())

    if (isViewAlive()) {
      (view as AlarmView).closeScreen()
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    (errorHandler as DefaultErrorHandler).handle(e, null, "AlarmPresenterImpl.setupSilenceAfter")
  }
}
