/*
 * Seeds progress with a start value computed from the curve, source and duration, then animates it
 * with a step handler and an end handler.
 */
package unnamed

class FadeRoutine(
    private val progress: FadeProgress,
    private val volumeCurve: c40,
    private val source: FadeSource,
    private val durationMillis: Long,
    private val sink: jc1
) : suspend (vu2) -> Unit {
    override suspend fun invoke(scope: vu2) {
        progress.value = c40.m0(volumeCurve, source, durationMillis)
        val steps = FadeStep(volumeCurve, progress, sink, scope)
        val end = FadeEnd(volumeCurve, progress, source, 2)
        progress.animate(steps, end)
    }
}
