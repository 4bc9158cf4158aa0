/*
 * Measures a top app bar row from three children found by layout id. The navigation icon and the
 * action icons are measured first. Their widths and the horizontal padding then limit the title's
 * width, and the title's height plus the vertical padding sets the bar's height. The layout width
 * is the incoming max width. The measured children, the paddings, the title's first baseline and
 * the content height all go to an AppBarPlacement, which places them. If any of the three ids is
 * missing, measuring fails with a no-such-element error.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.KotlinNothingValueException;

public final class AppBarMeasurePolicy implements MeasuringPolicy {

    public final AppBarLayoutSpec layoutSpec;
    public final VerticalAlignment alignment;
    /**
     * Lower bound, converted with toPx, on the height between top and bottom padding; a shorter
     * title is padded up to it.
     */
    public final float minHeight;
    /**
     * Start and end sides are picked by layout direction, and all four sides enter the width and
     * height math.
     */
    public final ContentPadding contentPadding;

    public AppBarMeasurePolicy(AppBarLayoutSpec layoutSpec, VerticalAlignment alignment, float minHeight, ContentPadding contentPadding) {
        this.layoutSpec = layoutSpec;
        this.alignment = alignment;
        this.minHeight = minHeight;
        this.contentPadding = contentPadding;
    }

    @Override
    public final LayoutResult measure(MeasuringScope measureScope, List measurables, long constraints) {
        Collection collection = (Collection) measurables;
        int measurablesSize = collection.size();
        int zero = 0;
        // Each of the three searches scans the whole list from index 0, so child order does not
        // matter; the first match of each id wins and any later duplicates are never measured.
        for (int navigationIndex = 0; navigationIndex < measurablesSize; navigationIndex++) {
            MeasurableItem navigationIconMeasurable = (MeasurableItem) measurables.get(navigationIndex);
            if (Objects2.equal(CoroutineLauncher.layoutId(navigationIconMeasurable), "navigationIcon")) {
                MeasuredItem navigationIconMeasured = navigationIconMeasurable.measure(PackedConstraints.copy(constraints, 0, 0, 0, 0, 14));
                int actionsSize = collection.size();
                for (int actionsIndex = 0; actionsIndex < actionsSize; actionsIndex++) {
                    MeasurableItem actionIconsMeasurable = (MeasurableItem) measurables.get(actionsIndex);
                    if (Objects2.equal(CoroutineLauncher.layoutId(actionIconsMeasurable), "actionIcons")) {
                        MeasuredItem measuredActionIcons = actionIconsMeasurable.measure(PackedConstraints.copy(constraints, 0, 0, 0, 0, 14));
                        WritingDirection layoutDirection = measureScope.getLayoutDirection();
                        WritingDirection ltr = WritingDirection.Ltr;
                        ContentPadding padding = this.contentPadding;
                        // Start padding is the left value in Ltr and the right value otherwise;
                        // the end padding below is the mirror of this.
                        float startPaddingValue = layoutDirection == ltr ? padding.leftPadding(layoutDirection) : padding.rightPadding(layoutDirection);
                        WritingDirection endPaddingLayoutDirection = measureScope.getLayoutDirection();
                        float endPaddingValue = endPaddingLayoutDirection == ltr ? padding.rightPadding(endPaddingLayoutDirection) : padding.leftPadding(endPaddingLayoutDirection);
                        int newMaxWidth;
                        // An unbounded max width stays unbounded for the title; otherwise the
                        // title gets what is left, e.g. 400 - 48 (navigation) - 96 (actions) - 8 -
                        // 8 (paddings in px) = 240.
                        if (PackedConstraints.maxWidth(constraints) == Integer.MAX_VALUE) {
                            newMaxWidth = PackedConstraints.maxWidth(constraints);
                        } else {
                            int remainingWidth = PackedConstraints.maxWidth(constraints) - navigationIconMeasured.width - measuredActionIcons.width
                                    - measureScope.toPx(startPaddingValue) - measureScope.toPx(endPaddingValue);
                            // Clamped at 0 so that wide icons cannot hand the title a negative max
                            // width.
                            newMaxWidth = remainingWidth < 0 ? 0 : remainingWidth;
                        }
                        int titleSize = collection.size();
                        for (int titleIndex = 0; titleIndex < titleSize; titleIndex++) {
                            MeasurableItem titleMeasurable = (MeasurableItem) measurables.get(titleIndex);
                            if (Objects2.equal(CoroutineLauncher.layoutId(titleMeasurable), "title")) {
                                MeasuredItem titleMeasured = titleMeasurable.measure(PackedConstraints.copy(constraints, 0, newMaxWidth, 0, 0, 12));
                                AlignmentKey firstBaseline = Baselines.FIRST;
                                // A value of Integer.MIN_VALUE is treated as no first baseline and
                                // replaced by 0.
                                int titleBaseline = titleMeasured.alignmentValue(firstBaseline) != Integer.MIN_VALUE ? titleMeasured.alignmentValue(firstBaseline) : 0;
                                LayoutValue specValue = this.layoutSpec.value;
                                int heightOffset = Float.isNaN(0.0F) ? 0 : FloatRounding.round(0.0F);
                                int topPaddingPixels = measureScope.toPx(padding.topPadding());
                                // contentHeight = bottom + max(minHeight, title height) + top, all
                                // in px; e.g. paddings of 8 and 8, minHeight 112 px and a title of
                                // 40 px give 8 + 112 + 8 = 128.
                                int contentHeight = measureScope.toPx(padding.bottomPadding())
                                        + (Math.max(measureScope.toPx(minHeight), titleMeasured.height) + topPaddingPixels);
                                int layoutHeight;
                                // With an unbounded max height the bar is exactly contentHeight;
                                // otherwise heightOffset is added and the sum is clamped to at
                                // least 0.
                                if (PackedConstraints.maxHeight(constraints) == Integer.MAX_VALUE) {
                                    layoutHeight = contentHeight;
                                } else {
                                    int offsetHeight = heightOffset + contentHeight;
                                    layoutHeight = offsetHeight >= 0 ? offsetHeight : zero;
                                }
                                int topPadding = measureScope.toPx(padding.topPadding());
                                int bottomPadding = measureScope.toPx(padding.bottomPadding());
                                WritingDirection startLayoutDirection = measureScope.getLayoutDirection();
                                int startPadding = measureScope.toPx(startLayoutDirection == ltr ? padding.leftPadding(startLayoutDirection) : padding.rightPadding(startLayoutDirection));
                                WritingDirection endLayoutDirection = measureScope.getLayoutDirection();
                                int endPadding = measureScope.toPx(endLayoutDirection == ltr ? padding.rightPadding(endLayoutDirection) : padding.leftPadding(endLayoutDirection));
                                int layoutWidth = PackedConstraints.maxWidth(constraints);
                                // The vertical argument is top padding + layoutHeight - bottom
                                // padding, e.g. 8 + 128 - 8 = 128; the placement also receives
                                // this policy and the unclamped contentHeight.
                                AppBarPlacement placement = new AppBarPlacement(navigationIconMeasured, startPadding, topPadding + layoutHeight - bottomPadding,
                                        titleMeasured, measuredActionIcons, constraints, endPadding, measureScope, this, titleBaseline, contentHeight);
                                return measureScope.layout(layoutWidth, layoutHeight, Alignment2.DEFAULT, placement);
                            }
                        }
                        // Reached when no child has id "title"; the throw after noSuchElement
                        // ensures this path never returns normally.
                        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
                        throw new KotlinNothingValueException();
                    }
                }
                // Reached when no child has id "actionIcons".
                CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
                throw new KotlinNothingValueException();
            }
        }
        // Reached when no child has id "navigationIcon", including an empty list.
        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
        throw new KotlinNothingValueException();
    }
}
