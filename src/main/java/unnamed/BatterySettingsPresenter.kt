package unnamed

import android.os.Build
import android.os.Bundle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The battery-saver help: it shows the steps for the phone's maker. Its view's buttons
 * (ClickHandler2) reschedule every alarm, or open the system settings.
 */
class BatterySettingsPresenter(
    @JvmField val alarmInteractor: AlarmInteractor,
    @JvmField val router: AlarmNavigator,
    @JvmField val crashReporter: CrashReporter,
) : BasePresenter() {

    override fun onCreate(args: Bundle?) {
        if (isViewAttached()) {
            (view as BatterySaverFragment).showManufacturer(Build.MANUFACTURER)
        }
    }

    /** Schedules every stored alarm again; a failure is reported. */
    fun rescheduleAll() {
        scope.launch {
            try {
                alarmInteractor.rescheduleAll()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, "BatterySaverPresenterImpl.rescheduleAll")
            }
        }
    }
}
