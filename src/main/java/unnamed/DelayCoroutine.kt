/*
 * Suspends the caller for seconds, passed on as milliseconds.
 */
package unnamed

class DelayCoroutine(
    val seconds: Long
) : suspend CoroutineScope2.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope2) {
        ComponentLocator.delay(seconds * 1000)
    }
}
