/*
 * The settings screen's presenter (SettingsPresenterImpl): it shows the settings rows from the
 * user record and keeps them up to date, and stores the silence-after and snooze times the user
 * picks in that record, where the alarm screen and the snooze read them.
 */
package unnamed

import android.os.Bundle
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import kotlinx.coroutines.launch

class SettingsPresenter(
    val sessionHolder: SessionHolder,
    val manager: ApplicationInteractor,
    val navigator: AlarmNavigator,
    val crashReporter: CrashReporter,
) : BasePresenter() {

    override fun onCreate(args: Bundle?) {
        scope.launch { SettingsPresenterJob(this@SettingsPresenter).observe() }
        scope.launch { SettingsUpdateCoroutine(this@SettingsPresenter)() }
    }

    override fun onResume() {
        // Back from the login screen or the purchase, the rows show the new state.
        scope.launch { SettingsUpdateCoroutine(this@SettingsPresenter)() }
    }

    /** Minutes, or -1 for never. */
    fun setSilenceAlarmAfter(minutes: Int) =
        updateUser("silenceAlarmAfter", minutes) { it.silenceAlarmAfter = minutes }

    fun setSnoozeTime(minutes: Int) = updateUser("snoozeTime", minutes) { it.snoozeTime = minutes }

    fun showSettings() {
        scope.launch { SettingsUpdateCoroutine(this@SettingsPresenter)() }
    }

    private fun updateUser(field: String, value: Int, change: (UserModel) -> Unit) {
        scope.launch {
            try {
                val repository = sessionHolder.repository as UserRepoImpl
                // The cached record takes the value first: updateUserField saves and caches it.
                change(repository.getUser())
                repository.updateUserField(value, field)
                SettingsUpdateCoroutine(this@SettingsPresenter)()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, "SettingsPresenterImpl.updateUser")
            }
        }
    }
}
