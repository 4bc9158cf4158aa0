/*
 * Renames a tag by reading its current value once from the repository, using the id in
 * firstVariant, and saving a copy titled secondVariant. Lookup and save have separate guards. A
 * failed lookup is reported and leaves value null, so the second step only logs a warning.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.TagModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import timber.log.Timber

class RenameTagCoroutine(
	val presenter: GameEditPresenter,
	val firstVariant: String,
	val secondVariant: String,
) {
	suspend operator fun invoke() {
		val tagId = firstVariant
		val editPresenter = presenter
		var value: Any? = null
		try {
			value = editPresenter.tagRepository.observeTag(tagId).first()
		} catch (cause: CancellationException) {
			// Rethrown so that coroutine cancellation is not reported as an error.
			throw cause
		} catch (cause: Exception) {
			editPresenter.errorReporter.report(
				cause,
				null,
				"GameEditPresenterImpl.onRename",
			)
		}

		try {
			val tag = value as TagModel?
			if (tag == null) {
				Timber.w(
					"Tag not found for rename: " + tagId,
				)
			} else {
				val repository = editPresenter.tagRepository
				// Only the title is set on the builder before the rebuilt tag is saved.
				val builder = tag.toBuilder()
				val renamedBuilder = builder.setTitle(secondVariant)
				val renamed = renamedBuilder.build()
				repository.saveTag(renamed)
			}
		} catch (cause: CancellationException) {
			throw cause
		} catch (cause: Exception) {
			editPresenter.errorReporter.report(
				cause,
				null,
				"GameEditPresenterImpl.onRename",
			)
		}
	}
}
