package unnamed

/**
 * Offers [velocity] to the dispatcher before and after [consumer] takes its part
 * and returns how much of it was consumed in total.
 */
public class VelocityConsumeStep(
    public val consumer: VelocityConsumer,
) : suspend (PackedVelocity) -> PackedVelocity {

    override suspend fun invoke(velocity: PackedVelocity): PackedVelocity {
        val preConsumed = consumer.dispatcher.dispatchPre(velocity)
        val available = velocity - preConsumed
        val left = consumer.consume(available)
        val postConsumed = consumer.dispatcher.dispatchPost(available - left, left)
        // With velocity 10, pre 2, left 3 and post 1, this returns 8, which is all but the 2
        // nobody took.
        return velocity - (left - postConsumed)
    }
}
