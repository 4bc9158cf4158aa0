/*
 * Runs a float animation step as a FloatAnimationCoroutine through CoroutineScopes.run, then
 * returns Unit instead of that call's result.
 */
package unnamed

class RunBlockCoroutine(
    val receiver: Any?,
    val argument: Any?,
    val block: FloatBlock,
    val scope: AnimationScope,
    val ratio: Float
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        CoroutineScopes.run(
            FloatAnimationCoroutine(receiver, argument, block, scope, ratio)
        )
        return kotlin.Unit
    }
}
