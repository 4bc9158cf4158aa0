/*
 * Scrolls by one fling step through a DragEvent. The float delta is converted to an offset,
 * reversed and dispatched with source 2; the consumed amount is then reversed and converted back
 * to a float.
 */
package unnamed;

import androidx.compose.foundation.gestures.FlingCancellationException;

public final class FlingBehaviorImpl implements ScrollByScope {

    public final DragState dragState;
    public final DragEvent dragEvent;

    public FlingBehaviorImpl(DragState dragState, DragEvent dragEvent) {
        this.dragState = dragState;
        this.dragEvent = dragEvent;
    }

    @Override // unnamed.ScrollByScope
    public final float scrollBy(float f) {
        // A zero delta passes even after flinging has stopped, while a nonzero one then aborts the
        // fling.
        if (Math.abs(f) != 0.0f && !((Boolean) this.dragState.isFlinging.invoke()).booleanValue()) {
            throw new FlingCancellationException("The fling animation was cancelled");
        }
        DragState dragState = this.dragState;
        DragEvent dragEvent = this.dragEvent;
        return dragState.toFloat(dragState.reverseDelta(dragEvent.dispatchScroll(2, dragState.reverseOffset(dragState.toOffset(f)))));
    }
}
