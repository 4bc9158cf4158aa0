/*
 * A layout modifier that pads its child by the per-side difference between two inset sets and
 * sizes itself to the child plus that padding.
 */
package unnamed;

public final class InsetPaddingNode extends LayoutModifierNode implements Measurable2 {
    public IntrinsicMeasurer overlay;

    @Override
    public final IntrinsicMeasurer combineWith(IntrinsicMeasurer up) {
        // Wraps the incoming measurer together with overlay in a CombinedMetric.
        IntrinsicMeasurer current = this.overlay;
        return new CombinedMetric(up, current);
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        Utils.cancelScope(this);
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        // Each side is the inner inset minus the subtracted inset, with start and end resolved for
        // the layout direction. For example, inner start 24 minus subtracted start 8 gives left
        // 16.
        int left = innerInsets.start(scope, scope.getLayoutDirection()) - subtractedInsets.start(scope, scope.getLayoutDirection());
        int top = innerInsets.top(scope) - subtractedInsets.top(scope);
        int right = innerInsets.end(scope, scope.getLayoutDirection()) - subtractedInsets.end(scope, scope.getLayoutDirection());
        int bottom = innerInsets.bottom(scope) - subtractedInsets.bottom(scope);
        int w = right + left;
        int h = bottom + top;
        // The child is measured with the constraints adjusted by the negated totals, -w and -h.
        SizedLayout placeable = measurable.measure(ConstraintsBuilder.deflate(constraints, -w, -h));
        // The own size is the child size plus the padding, clamped to the incoming constraints.
        // For example, a child 100 wide with w = 30 gives 130 if the constraints allow it.
        int width = ConstraintsBuilder.constrainWidth(placeable.measuredWidth + w, constraints);
        int height = ConstraintsBuilder.constrainHeight(placeable.measuredHeight + h, constraints);
        // The child is placed at (left, top), so the start and top padding sit before it.
        PlaceAtOffset placement = new PlaceAtOffset(placeable, left, top, 0);
        return scope.layout(width, height, NoAlignmentLines.INSTANCE, placement);
    }
}
