/*
 * Measures one child with its width and/or height pinned to a single size scaled by aspectRatio,
 * then places it through a TransformAction. An orientation of Vertical leaves the width as given,
 * and Horizontal leaves the height as given.
 */
package unnamed;

public final class AspectRatioMeasure extends BaseLayout implements Measurable2 {
	public float aspectRatio;
	public Orientation2 orientation;

	// Fixes each affected axis to aspectRatio times its maximum, clamped to the incoming bounds
	@Override
	public final xq1 measure(in1 measureScope, rq1 measurable, long constraints) {
		int maxHeight;
		int minHeight;
		int maxWidth;
		int minWidth;
		Orientation2 orientation = this.orientation;
		if (h30.d(constraints) && orientation != Orientation2.Vertical) {
			// E.g. an h30.h of 200 and an aspectRatio of 0.5 give 100, which is raised to at least
			// h30.j, capped at 200 and then used as both minimum and maximum width.
			int round = Math.round(h30.h(constraints) * this.aspectRatio);
			int lowerWidth = h30.j(constraints);
			maxWidth = h30.h(constraints);
			if (round < lowerWidth) {
				round = lowerWidth;
			}
			if (round <= maxWidth) {
				maxWidth = round;
			}
			minWidth = maxWidth;
		} else {
			minWidth = h30.j(constraints);
			maxWidth = h30.h(constraints);
		}
		// Height follows the same rule, with h30.g as the value scaled and the cap, and h30.i as
		// the floor.
		if (h30.c(constraints) && orientation != Orientation2.Horizontal) {
			int round2 = Math.round(h30.g(constraints) * this.aspectRatio);
			int lowerHeight = h30.i(constraints);
			maxHeight = h30.g(constraints);
			if (round2 < lowerHeight) {
				round2 = lowerHeight;
			}
			if (round2 <= maxHeight) {
				maxHeight = round2;
			}
			minHeight = maxHeight;
		} else {
			minHeight = h30.i(constraints);
			maxHeight = h30.g(constraints);
		}
		SizedLayout placeable = measurable.r(ConstraintsBuilder.a(minWidth, maxWidth, minHeight, maxHeight));
		int width = placeable.measuredWidth;
		int height = placeable.measuredHeight;
		TransformAction placement = new TransformAction(placeable, 0);
		return measureScope.v(width, height, Alignment2.a, placement);
	}
}
