/*
 * Runs one animation of an AnimatedValue toward a TargetAnimation's target within a time limit. It
 * seeds the owner's velocity and target, marks it running and animates a copy of its state frame
 * by frame. It then ends the animation and reports whether a bound was reached.
 */
package unnamed

import java.util.concurrent.CancellationException

internal class StateFlowUpdater(
    private val owner: AnimatedValue,
    private val value: Any?,
    private val source: TargetAnimation,
    private val timeoutMillis: Long
) {
    suspend fun run(): RunOutcome {
        try {
            owner.state.velocityVector = owner.converter.toVector(value)
            owner.targetValueState.value = source.targetValue
            owner.isRunningState.value = true
            val current = owner.state
            // The animation runs on a detached copy of the current state
            val progress = AnimationProgress(
                current.converter,
                current.valueState.value,
                VectorUtils.copy(current.velocityVector),
                current.lastFrameTimeNanos,
                Long.MIN_VALUE,
                current.isRunning
            )
            // FrameHandler gets this flag along with the progress, and the flag is read only after
            // animate returns.
            val boundFlag = BoundFlag()
            AnimationRunner.animate(progress, source, timeoutMillis, FrameHandler(owner, progress, boundFlag, 0))
            val reason = if (boundFlag.reached) EndReason.BoundReached else EndReason.Finished
            owner.endAnimation()
            return RunOutcome(2, progress, reason)
        } catch (e: CancellationException) {
            owner.endAnimation()
            throw e
        }
    }
}
