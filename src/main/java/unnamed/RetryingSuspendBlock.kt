package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

/**
 * Each constructor fills only the fields one extension needs; calling the other extension hits a
 * null and throws NullPointerException.
 */
internal class RetryingSuspendBlock private constructor(
    private val context: CoroutineContext?,
    private val block: (suspend p93.() -> Unit)?,
    private val nextValue: (() -> Any?)?,
) {
    constructor(context: CoroutineContext, block: suspend p93.() -> Unit) : this(context, block, null)

    constructor(nextValue: () -> Any?) : this(null, null, nextValue)

    // Runs the block again and again while the context is active; a cancelled run
    // is only rethrown once the context itself is no longer active
    suspend fun p93.repeatWhileActive() {
        val activeContext = context!!
        val action = block!!
        while (activeContext.isActive) {
            try {
                this.action()
                i(cb2.Final)
            } catch (cancellationException: CancellationException) {
                // A cancellation while the context is still active starts another run rather than
                // ending the loop.
                if (activeContext.isActive) {
                    i(cb2.Final)
                } else {
                    throw cancellationException
                }
            }
        }
    }

    // Yields values until the supplier returns null
    suspend fun SequenceScope<Any>.yieldUntilNull() {
        val next = nextValue!!
        while (true) {
            // A null result ends the sequence, so null is never yielded.
            val value = next() ?: break
            yield(value)
        }
    }
}
