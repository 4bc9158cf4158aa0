/*
 * Wraps a flow so a handler runs after collection: if collecting throws, the handler runs through
 * the completion helper with the error, which is then rethrown; on a normal end it gets a wrapped
 * collector and null.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class ErrorHandlingFlow<T>(
    private val source: FlowWrapper<T>,
    private val handler: suspend (Any, Throwable?) -> Unit,
) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector2<in T>) {
        try {
            source.collect(collector)
        } catch (t: Throwable) {
            CompletionActions.runCompletionAction(ErrorEmission(t), handler, t)
            throw t
        }
        val safeCollector = StateHolder(collector, coroutineContext)
        try {
            handler(safeCollector, null)
        } finally {
            // The release sits in finally so the wrapper is freed even when the handler throws.
            safeCollector.releaseIntercepted()
        }
    }
}
