package unnamed

import java.util.concurrent.CancellationException

class SettingsUpdateCoroutine(
    private val presenter: SoundPresenter,
) {
    suspend operator fun invoke() {
        val repository = presenter.repository
        try {
            // The four values load one after another, and any failure skips the view update.
            val enabled = Awaits.await(repository.loadEnabled())
            val count = Awaits.await((repository.source as SettingsStorage).loadCount())
            val total = Awaits.await(repository.loadTotal())
            val optional = Awaits.await(DeferredResult.of(ErrorEmissionSource(repository, 1)))
            // Items are built only while a view is attached.
            if (presenter.hasView()) {
                for ((j, item) in presenter.itemBuilder()
                    .buildItems(enabled, count, total, optional)) {
                    // Index 0 adds its item, index 1 updates its item, and later indices are
                    // ignored.
                    if (j == 0) {
                        (presenter.view as SoundPresenterHolder).addItem(item)
                        continue
                    }
                    if (j == 1) {
                        (presenter.view as SoundPresenterHolder).updateItem(item)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the coroutine instead of being reported as an
            // error.
            throw e
        } catch (e: Exception) {
            val reporter = presenter.errorHandler as ErrorReporter2
            reporter.handleError(
                e,
                null,
                "SettingsPresenterImpl.update",
            )
        }
    }
}
