package unnamed

/**
 * Adds up the values that [source] returns for each call to [accumulate],
 * starting at 0f.
 */
public class SmoothedValue(
    public val prev: Int,
    public val source: Invoker<Float, Float>,
) {
    /**
     * Running total that is never reset, so it grows with every call.
     */
    public var value: Float = 0f

    public suspend fun accumulate(next: Float) {
        val output = source.invoke(next)
        value += output
    }
}
