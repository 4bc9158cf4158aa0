/*
 * Loads settings values from the presenter's session holder and, when a view is attached, turns
 * them into changes applied to the settings fragment. Errors go to the crash reporter, while
 * cancellation is rethrown.
 */
package unnamed

import java.util.concurrent.CancellationException

class SettingsUpdateCoroutine(
    private val presenter: SettingsPresenter,
) {
    suspend operator fun invoke() {
        val repository = presenter.sessionHolder
        try {
            val enabled = repository.shouldRefreshUser()
            val count = repository.repository.getSilenceAlarmAfter()
            val total = repository.repository.getSnoozeTime()
            val optional = repository.currentUser
            // The values are fetched before this check, so a detached view still costs the reads
            // but receives nothing.
            if (presenter.isViewAttached()) {
                for ((j, item) in SettingsChanges.buildChanges(presenter.view as SettingsFragment, enabled, count, total, optional)) {
                    // Each change carries a code: 0 adds the item, 1 updates it, and any other
                    // code is ignored.
                    if (j == 0) {
                        (presenter.view as SettingsFragment).addItem(item)
                        continue
                    }
                    if (j == 1) {
                        (presenter.view as SettingsFragment).updateItem(item)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate to stop the coroutine; without this it would be caught
            // below and reported as a crash.
            throw e
        } catch (e: Exception) {
            val reporter = presenter.crashReporter
            reporter.report(
                e,
                null,
                "SettingsPresenterImpl.update",
            )
        }
    }
}
