/*
 * Kind 0 prepares the owner's primary service; any other kind refreshes its secondary service.
 */
package unnamed

internal class ServiceBootstrapCoroutine(
    private val owner: ServiceOwner,
    private val kind: Int
) {
    suspend fun run() {
        val components = owner.components
        if (kind == 0) {
            components.primaryService.prepare()
        } else {
            components.secondaryService.refresh()
        }
    }
}
