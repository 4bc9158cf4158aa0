/*
 * Runs a fling for a drag gesture on the fling behavior's motion context and writes the result
 * into animatable as a two-component value along the drag axis.
 */
package unnamed

internal class SwipeAnimationCoroutine(
    private val dragState: DragState,
    private val animatable: LongHolder,
    private val durationMillis: Long
) {
    suspend fun run(event: ScrollSession) {
        val scrollScope = FlingScrollScope(dragState, event)
        val flingBehavior = dragState.flingBehavior
        val originalValue = animatable.value
        val o = dragState.axis
        // Takes the component of durationMillis on the drag axis and passes it through
        // adjustDirection before the fling uses it.
        val asUi = dragState.adjustDirection((if (o == DragAxis.Horizontal) MathUtils.getX(durationMillis) else MathUtils.getY(durationMillis)))
        val fling = ContextRunner.run(flingBehavior.motionContext, FlingTask(asUi, flingBehavior, scrollScope, null))
        val data = dragState.adjustDirection((fling as Number).toFloat())
        // Only the drag-axis component takes the fling result; the other component is written as
        // 0f.
        animatable.value = if (dragState.axis == DragAxis.Horizontal) {
            MathUtils.copy(originalValue, data, 0f, 2)
        } else {
            MathUtils.copy(originalValue, 0f, data, 1)
        }
    }
}
