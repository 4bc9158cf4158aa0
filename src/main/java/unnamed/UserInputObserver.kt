/*
 * Runs one of three scroll actions on the host's scroll logic, chosen by `mode`, and returns Unit
 * or the dispatch result.
 */
package unnamed

class UserInputObserver(
    private val host: ScrollableHost,
    private val delayMillis: Long,
    private val mode: Int,
) {
    /**
     * Mode 2 with zero delay, so `run` takes the packed-value dispatch branch.
     */
    constructor(host: ScrollableHost) : this(host, 0L, 2)

    suspend fun run(argument: Any?): Any? = when (mode) {
        0 -> {
            host.scrollLogic.scroll(DispatcherKind.UserInput, ScrollStep(delayMillis, null))
            Unit
        }
        1 -> {
            host.scrollLogic.release(delayMillis, true)
            Unit
        }
        else -> ScrollDispatch.perform(host.scrollLogic, (argument as PackedValue).bits)
    }
}
