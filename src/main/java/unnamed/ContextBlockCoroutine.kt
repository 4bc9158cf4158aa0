/*
 * Runs the given block inside a WrappedScope that combines the held context with the calling
 * scope's current context.
 */
package unnamed

class ContextBlockCoroutine(
    val block: suspend (Any?) -> Any?,
    val context: ValueHolder,
    val mode: Int
) : suspend CoroutineScope2.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope2) {
        val wrapped = WrappedScope(context, scope.currentContext())
        block(wrapped)
    }
}
