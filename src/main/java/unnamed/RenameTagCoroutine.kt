package unnamed

import com.cyvalor.puzzlealarmclock.api.models.TagModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Loads the tag whose id is firstVariant and stores a copy titled secondVariant.
 */
class RenameTagCoroutine(
	val presenter: GameEditPresenter,
	val firstVariant: String,
	val secondVariant: String,
	completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any> {
	var label = 0

	// Coroutine scope handed over in create.
	var result: Any? = null

	override fun create(p: Any?, completion: Continuation<*>): Continuation<Unit> {
		val coroutine =
			RenameTagCoroutine(
				presenter,
				firstVariant,
				secondVariant,
				completion,
			)
		// The scope is kept in result so invokeSuspend can read it back.
		coroutine.result = p
		return coroutine
	}

	override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any =
		(create(p1, p2) as RenameTagCoroutine).invokeSuspend(Unit)

	override fun invokeSuspend(p1: Any?): Any {
		val scope = result as CoroutineScope?
		val tagId = firstVariant
		val editPresenter = presenter
		var value = p1
		when (label) {
			0 -> {
				value.orThrow()
				try {
					val tagFlow = editPresenter.tagRepository.getTagFlow(tagId)
					// Written back before suspending so the scope is still in result after resume.
					result = scope
					label = 1
					// Resumes through branch 1 with the fetched tag in p1.
					val tagResult = AlarmPuzzleUtils.awaitLastValue(tagFlow, this)
					if (tagResult === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}

					value = tagResult
				} catch (cause: CancellationException) {
					// Cancellation passes through; other failures are reported.
					throw cause
				} catch (cause: Exception) {
					(editPresenter.errorReporter as ErrorReporter).reportError(
						cause,
						null,
						"GameEditPresenterImpl.onRename",
					)
				}
			}

			1 -> {
				try {
					value.orThrow()
				} catch (cause: CancellationException) {
					throw cause
				} catch (cause: Exception) {
					(editPresenter.errorReporter as ErrorReporter).reportError(
						cause,
						null,
						"GameEditPresenterImpl.onRename",
					)
				}
			}

			else -> {
				throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
			}
		}

		try {
			// A missing tag only logs a warning; nothing is stored.
			val tag = value as TagModel?
			if (tag == null) {
				(editPresenter.errorReporter as ErrorReporter).logWarning(
					"Tag not found for rename: " + tagId,
				)
			} else {
				val repository = editPresenter.tagRepository
				// The builder starts from the loaded tag, so only the title changes.
				val builder = tag.toBuilder()
				val renamedBuilder = builder.setTitle(secondVariant)
				val renamed = renamedBuilder.build()
				repository.store.update(renamed)
			}
		} catch (cause: CancellationException) {
			throw cause
		} catch (cause: Exception) {
			(editPresenter.errorReporter as ErrorReporter).reportError(
				cause,
				null,
				"GameEditPresenterImpl.onRename",
			)
		}

		return Unit
	}
}
