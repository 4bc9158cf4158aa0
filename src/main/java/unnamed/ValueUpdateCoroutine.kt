/*
 * Stores the repository's current count in the key box and emits the payload. When notify is set,
 * it publishes an event built from the payload's hash, that count and the payload.
 */
package unnamed

class ValueUpdateCoroutine(
    private val key: IntBox,
    private val repository: AlarmRepository,
    private val payload: Any?,
    private val notify: Boolean,
) {
    suspend operator fun invoke(namespace: UpdateScope) {
        val dispatcher = repository.countSource()
        key.value = dispatcher.count()
        namespace.emit(payload)
        if (notify) {
            // A null payload gives a hash of 0.
            val event = ErrorCode(payload?.hashCode() ?: 0, key.value, payload)
            repository.events.publish(event)
        }
    }
}
