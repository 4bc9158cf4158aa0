/*
 * Implements several flow collect behaviours in one class. Kinds 0, 3 and 5 wrap the collector in
 * a FlowMapper and collect an upstream source. Kind 1 merges a channel source inside a new scope,
 * kind 2 emits the stored value as a single item, and kind 4 runs a builder block. Any other kind
 * combines an array of flows.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// kind selects which operator this instance implements
internal class FlowOperator(
    private val source: Any?,
    private val kind: Int
) : FlowBuilder {

    /**
     * This builder-block form stores the block as source with kind 4, which collect runs through a
     * safe collector.
     */
    constructor(block: suspend EventCollector.() -> Unit) : this(block, 4)

    override suspend fun collect(collector: EventCollector) {
        when (kind) {
            0 -> (source as UpstreamFlow).collect(
                FlowMapper(
                    collector,
                    4
                )
            )

            // The lambda returns either a result or a suspension marker, so collect suspends only
            // when the merge does.
            1 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val scope = FlowScopeCoroutine(continuation.context, continuation, 0)
                MergeHelper.merge(
                    scope, true, scope, FlowTransform(
                        source as ChannelFlowSource,
                        collector,
                        null,
                        14
                    )
                )
            }

            2 -> collector.emit(source)
            3 -> (source as QueuedFlow).collect(
                FlowMapper(
                    collector,
                    9
                )
            )

            4 -> {
                val safeCollector = FlowSafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend EventCollector.() -> Unit).invoke(safeCollector)
                } finally {
                    // The finally releases the safe collector even when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }

            5 -> (source as ReceiveFlow).collect(
                FlowMapper(
                    collector,
                    18
                )
            )

            else -> {
                // Every kind outside 0 to 5 expects source to be an array of flows; any other
                // source fails this cast.
                val worker = source as Array<FlowBuilder>
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    FlowCombiner.combine(
                        continuation, collector, FlowSupplier(
                            worker,
                            17
                        ), FlowLimiter(3, null), worker
                    )
                }
            }
        }
    }
}
