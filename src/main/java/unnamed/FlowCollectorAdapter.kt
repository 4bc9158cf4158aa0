/*
 * Adapts one upstream flow to a downstream collector by filtering, unwrapping or reshaping each
 * value according to the fixed kind chosen at construction. Every branch first casts the value to
 * the type it expects, so a value of the wrong type throws ClassCastException instead of being
 * forwarded. Several branches only check the type and emit Unit, acting as change signals.
 */
package unnamed

import com.google.firebase.auth.FirebaseUser
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.UserModel

/**
 * Forwards values to [delegate], filtered or mapped according to [kind].
 */
public class FlowCollectorAdapter(
    public val delegate: kotlinx.coroutines.flow.FlowCollector<Any?>,
    public val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 forwards only true; false is dropped.
                val downloading = value as Boolean
                if (downloading) {
                    delegate.emit(value)
                }
            }
            1 -> {
                val wrapper = value as Wrapper<*>
                // Non-AlarmItem elements are dropped and the order of the rest is kept.
                val filtered = (wrapper.items as Iterable<*>)
                    .filterIsInstance<AlarmItem>()
                delegate.emit(filtered)
            }
            2 -> {
                val result = value as Result<*>
                // Only Success reaches the delegate; Failure rethrows its throwable and the two
                // state markers end the flow with an IllegalStateException.
                when (result) {
                    is Success -> delegate.emit(result.value)
                    is UnknownState, is ErrorState -> error(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    is Failure -> throw result.throwable
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> { value as AlarmGameModel;    delegate.emit(Unit) }
            4 -> { value as UserModel;         delegate.emit(Unit) }
            5 -> { value as Pair<*, *>;        delegate.emit(Unit) }
            6 -> {
                val alarms = value as List<AlarmModel>
                // The count includes inactive and unscheduled alarms. For example, alarms
                // [inactive, active at 900, active at 600] give (3, the alarm at 600); with no
                // active scheduled alarm the second element is null.
                val count = alarms.size
                // Earliest scheduled active alarm; the first one wins on equal times.
                val next = alarms
                    .filter { it.isActive && it.alarmState != null }
                    .minByOrNull { it.alarmState!!.scheduledTime }
                delegate.emit(count to next)
            }
            7 -> {
                val flag = value as Boolean
                // Kind 7 is the inverse of kind 0: it forwards only false.
                if (!flag) delegate.emit(value)
            }
            8 -> {
                value as PowerUpOptional
                if (value.isActive) delegate.emit(value)
            }
            9 -> {
                value as PowerUpOptional
                delegate.emit(value.payload)
            }
            10 -> { value as UserModel;   delegate.emit(Unit) }
            11 -> { value as ItemHolder;  delegate.emit(Unit) }
            12 -> { value as UserModel;   delegate.emit(Unit) }
            else -> { value as FirebaseUser; delegate.emit(Unit) }
        }
    }
}
