/*
 * Walks a chain of entries threaded through a packed links array, starting at the head and
 * yielding each value in chain order.
 */
package unnamed

class ArrayScanCoroutine(
    val source: ScanSource,
    val sink: ScanSink
) : suspend (ScanReceiver) -> Unit {
    override suspend operator fun invoke(receiverScope: ScanReceiver) {
        val state = source.entries
        val packedArray = state.links
        var packed: Int = state.head
        // Each link keeps the index of the following entry in its upper bits.
        while (packed != Int.MAX_VALUE) {
            // The next index is taken before yielding, and a value of Int.MAX_VALUE ends the loop.
            val next = (packedArray[packed] shr 31 and 0x7fffffffL).toInt()
            // The sink is set first, so during each yield it holds the index of the item being
            // yielded.
            sink.index = packed
            val item = source.entries.values[packed]
            receiverScope.yieldItem(item)
            packed = next
        }
    }
}
