package unnamed

import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class PowerUpSettingChangeJob(
        private val presenter: AlarmEditPresenterImpl,
        private val labelId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Label 0 opens the snooze limit dialog. Every other label, not only 1, falls through to
        // the ads check.
        when (labelId) {
            0 -> snoozeLimitSettingChangeJob()
            else -> isAdsHiddenJob()
        }
    }

    private suspend fun snoozeLimitSettingChangeJob() {
        try {
            val context = requireNotNull(presenter.view.context)
            val snoozeLimitPowerUp = presenter.powerUpProvider.getPowerUp(
                    SnoozeLimitPowerUpModel::class.java,
                    "snooze_limit"
            ) as SnoozeLimitPowerUpModel
            val snoozeLimitOptions = ValueStream.of(
                    snoozeLimitPowerUp.getOptions(context)
            ).asFlow().await()
            // Loading the options suspends, so the view may have detached in the meantime. If it
            // has, the dialog is skipped.
            if (presenter.isViewAttached()) {
                (presenter.view as EditAlarmFragment).showSnoozeLimitDialog(snoozeLimitOptions)
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than being reported as an
            // error below.
            throw ce
        } catch (e: Exception) {
            presenter.errorHandler.reportFatal(e, null, "EditAlarmPresenterImpl.onPowerUpSettingChange")
        }
    }

    private suspend fun isAdsHiddenJob() {
        try {
            // Only the current value is read, so later changes to the hidden state are not
            // followed.
            val isAdsHidden = presenter.adsRepository.observeAdsHidden().first()
            if (presenter.isViewAttached()) {
                if (isAdsHidden) {
                    (presenter.view as EditAlarmFragment).hideAdView()

                } else {
                    (presenter.view as EditAlarmFragment).loadBannerAd()
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            presenter.errorHandler.report(null, e)
        }
    }
}
