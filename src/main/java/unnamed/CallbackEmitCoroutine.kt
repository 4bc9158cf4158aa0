/*
 * Sends an event item to the owner's sink, wrapped according to mode, and does nothing when no
 * sink is set.
 */
package unnamed

class CallbackEmitCoroutine(
    val owner: EventOwner,
    val item: EventItem,
    val mode: Int
) : suspend CoroutineScope2.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope2) {
        val sink = owner.sink
        if (sink != null) {
            // Modes 0 and 1 send a StateUpdate, mode 2 sends the raw item, and any other mode
            // sends an ErrorUpdate.
            when (mode) {
                0, 1 -> sink.send(StateUpdate(item))
                2 -> sink.send(item)
                else -> sink.send(ErrorUpdate(item))
            }
        }
    }
}
