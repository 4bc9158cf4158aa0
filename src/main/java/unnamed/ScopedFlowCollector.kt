/*
 * Implements a FlowCollector with two behaviours selected by kind. For kind 0, the fields hold a
 * ValueHolder2 with the current child job, a CoroutineScope, a LatestFlow and the downstream
 * collector. Each value cancels and joins the previous child, then launches a ScopedCollectJob for
 * the new value. Any other kind treats the first three fields as IntCounters for press, hover and
 * focus and mirrors their counts into an IndicationNode's flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException

/**
 * Flow collector whose behaviour is selected by [kind]: either restarting a child job for
 * every value, or counting interaction events into an [IndicationNode].
 */
class ScopedFlowCollector(
    val jobHolder: Serializable,
    val secondCounter: Any?,
    val firstCounter: Any?,
    val target: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: kotlin.Any?) {
        when (this.kind) {
            0 -> {
                // Cancel the previous child and wait for it before starting a new one
                if ((this.jobHolder as ValueHolder2).value != null) {
                    var obj = (this.jobHolder as ValueHolder2).value as Job?
                    if (obj != null) {
                        // Joining suspends until the cancelled child has finished, so the next
                        // child starts only after the old one is gone.
                        obj.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                        obj.join()
                    }
                }

                var holder = this.jobHolder as ValueHolder2
                var scope = (this.secondCounter as CoroutineScope)
                var collector = this.target as FlowCollector<Any?>
                var action = ScopedCollectJob(this.firstCounter as LatestFlow, collector, value, null)
                // UNDISPATCHED runs the child in the current thread up to its first suspension, so
                // it has begun before emit returns.
                var job = LaunchHelper.launch(scope, null, CoroutineStart.UNDISPATCHED, action, 1)
                // Storing the job lets the next emit cancel it.
                holder.value = job
            }

            else -> {
                // Counters allow overlapping events of one type. For example, press, press,
                // release leaves a count of 1, so isPressed stays true until the second release.
                if (value is PressStart) {
                    (this.jobHolder as IntCounter).value++
                } else if (value is PressRelease) {
                    (this.jobHolder as IntCounter).value--
                } else if (value is PressCancel) {
                    (this.jobHolder as IntCounter).value--
                } else if (value is HoverEnter) {
                    (this.secondCounter as IntCounter).value++
                } else if (value is HoverExit) {
                    (this.secondCounter as IntCounter).value--
                } else if (value is FocusGained) {
                    (this.firstCounter as IntCounter).value++
                } else if (value is FocusLost) {
                    (this.firstCounter as IntCounter).value--
                }

                // Each flag is simply count > 0, so a counter that drops below zero reads as
                // false.
                var z = ((this.jobHolder as IntCounter).value > 0)
                var z2 = ((this.secondCounter as IntCounter).value > 0)
                var z3 = ((this.firstCounter as IntCounter).value > 0)
                var obj2 = this.target as IndicationNode

                var z4 = false
                if (obj2.isPressed != z) {
                    obj2.isPressed = z
                    z4 = true
                }
                if (obj2.isHovered != z2) {
                    obj2.isHovered = z2
                    z4 = true
                }
                if (obj2.isFocused != z3) {
                    obj2.isFocused = z3
                    z4 = true
                }
                // The node is invalidated at most once per event, and only when a flag changed, so
                // events that leave all three states the same cause no redraw.
                if (z4) {
                    DrawUtils.invalidate(obj2)
                }
            }
        }
    }
}
