/*
 * Starts a progress animation inside a coroutine. It sets the animator's starting progress from
 * ProgressHelper.computeProgress, then has the animator collect with an emitter bound to the given
 * scope and an action, suspending until the collection ends.
 */
package unnamed

class ProgressCollector(
    val animator: ProgressAnimator,
    val helper: ProgressHelper,
    val config: ProgressConfig,
    val duration: Long,
    val listener: ProgressListener,
    completion: t30<ke3>?
) : z43(2, completion), sy0<FlowCollectorScope, t30<ke3>, Any?> {

    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: t30<*>): t30<ke3> {
        val collector = ProgressCollector(
            animator,
            helper,
            config,
            duration,
            listener,
            completion as t30<ke3>
        )
        // create receives the scope as value and stores it in a field, since invokeSuspend has no
        // other way to reach it.
        collector.scope = value
        return collector
    }

    override fun invoke(p1: FlowCollectorScope, p2: t30<ke3>): Any? {
        return (create(p1, p2) as ProgressCollector).invokeSuspend(ke3.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                k60.R(result)
                val s = scope as FlowCollectorScope
                val value = ProgressHelper.computeProgress(helper, config, duration)
                animator.progress = value
                val emitter = ProgressEmitter(helper, animator, listener, s)
                val action = ProgressAction(helper, animator, config, 2)
                // Label 1 is set before collecting, so a resume after a suspension only finishes
                // and returns ke3.a instead of starting a second collection.
                label = 1
                if (animator.collect(emitter, action, this) == u40.COROUTINE_SUSPENDED) {
                    return u40.COROUTINE_SUSPENDED
                }
            }

            1 -> k60.R(result)
            else -> {
                LogTags.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return ke3.a
    }
}
