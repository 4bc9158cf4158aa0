/*
 * Runs as a coroutine body that reacts to a power-up setting change on the alarm edit screen,
 * choosing its work by labelId. Label 0 builds the snooze-limit options from the presenter's
 * power-up and shows them in a dialog. Any other label decides whether to hide the ad view or load
 * a banner. Both paths touch the view only while it is attached, rethrow cancellation, and send
 * any other exception to the presenter's crash reporter.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class PowerUpSettingChangeJob(
        private val presenter: AlarmEditPresenter,
        private val labelId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every labelId other than 0, including negative ones, takes the ads path.
        when (labelId) {
            0 -> snoozeLimitSettingChangeJob()
            else -> isAdsHiddenJob()
        }
    }

    private suspend fun snoozeLimitSettingChangeJob() {
        try {
            val context = requireNotNull(presenter.view.context)
            val snoozeLimitPowerUp = presenter.findPowerUp(
                    SnoozeLimitPowerUpModel::class.java,
                    "snooze_limit"
            )
            val snoozeLimitOptions = snoozeLimitPowerUp.getOptions(context).toList()
            if (presenter.isViewAttached()) {
                (presenter.view as EditAlarmView).showSnoozeLimitDialog(snoozeLimitOptions)
            }
        } catch (ce: CancellationException) {
            // Rethrown so that cancelling the scope is not reported as a crash by the catch below.
            throw ce
        } catch (e: Exception) {
            presenter.crashReporter.report(e, null, "EditAlarmPresenterImpl.onPowerUpSettingChange")
        }
    }

    private suspend fun isAdsHiddenJob() {
        try {
            // Read once, so later purchases don't change the banner on this screen: a premium or a
            // remove-ads purchase hides it.
            val isAdsHidden = presenter.userRepository.isPremium() || presenter.userRepository.isRemoveAds()
            if (presenter.isViewAttached()) {
                if (isAdsHidden) {
                    (presenter.view as EditAlarmView).hideAdView()

                } else {
                    (presenter.view as EditAlarmView).loadBannerAd()
                }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            presenter.crashReporter.recordException(null, e)
        }
    }
}
