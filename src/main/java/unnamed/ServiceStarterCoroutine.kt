/*
 * Runs the owner's host primary worker when kind is 0, and its secondary worker for any other
 * kind.
 */
package unnamed

class ServiceStarterCoroutine(
    private val kind: Int,
    private val owner: ServiceOwner,
) {
    suspend fun invokeSuspend() {
        val host = owner.host
        when (kind) {
            0 -> {
                host.primaryWorker.execute()
            }
            else -> {
                host.secondaryWorker.execute()
            }
        }
    }
}
