/*
 * With kind 0, runs the inner block and sets the guard flag of the returned wrapper. Otherwise it
 * copies the given state's map into a new wrapper, passes that to the inner block and returns it.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class StateCoroutine(
    private val kind: Int,
    private val inner: suspend (Any?) -> Any?,
) {
    suspend fun invokeSuspend(data: Any?): Any? {
        if (kind == 0) {
            val result = inner(data) as SnapshotState
            ((result as StateWrapper).guard.flag as AtomicBoolean).set(true)
            return result
        }
        // The copy keeps insertion order and isolates the input state from edits made through the
        // wrapper.
        val map = LinkedHashMap((data as SnapshotState).asMap())
        val wrapper = StateWrapper(map, false)
        inner(wrapper)
        return wrapper
    }
}
