/*
 * Lets several flows feed one shared channel, with each value carrying its source index.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

// Forwards each value tagged with this collector's index, then yields so other senders get a turn.
internal class DelayedCollector(private val flow: SendChannel<IndexedValue<Any?>>, private val limit: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        flow.send(IndexedValue(limit, value))
        // Suspends briefly after each send so other coroutines can run.
        yield()
    }
}
