/*
 * One Function2 that serves two scaffold roles, fixed by the constructor used. Kind 0 is a
 * recompose callback: called with a composer, it runs ScaffoldComposables.scaffoldLayout again
 * with the captured slots and flags. Kind 1 is the measure policy. It subcomposes the top bar,
 * snackbar, floating button, bottom bar and main content, measures each one, works out the button
 * position and the vertical offsets, publishes the content padding and returns a layout that
 * places everything. Kind 0 reuses the same fields for other values; for example, snackbar holds
 * the FabPositionInfo.
 */
package unnamed;

public final class ScaffoldLambda implements Function2 {
    public final int kind;
    public final Object insets;
    public final Function2 topBar;
    public final Object snackbar;
    public final Object fab;
    public final int flags;
    public final Object bottomBar;
    public final Object state;
    public final FunctionType content;

    /**
     * Each argument is stored in the field that the kind 0 branch casts back. For example,
     * fabPositionInfo goes into snackbar and layout goes into topBar.
     */
    public ScaffoldLambda(InnerPadding innerPadding, FabPositionInfo fabPositionInfo, FabContent fabContent, SnackbarContent snackbarContent, EventCallback topBarContent, EventCallback bodyContent, Function2 layout, int changed) {
        this.kind = 0;
        this.insets = innerPadding;
        this.snackbar = fabPositionInfo;
        this.fab = fabContent;
        this.bottomBar = snackbarContent;
        this.state = topBarContent;
        this.content = bodyContent;
        this.topBar = layout;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                InnerPadding innerPadding = (InnerPadding) this.insets;
                FabPositionInfo fabPositionInfo = (FabPositionInfo) this.snackbar;
                FabContent fabContent = (FabContent) this.fab;
                SnackbarContent snackbarContent = (SnackbarContent) this.bottomBar;
                EventCallback topBarContent = (EventCallback) this.state;
                EventCallback bodyContent = (EventCallback) this.content;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                // The stored flags get bit 1 set and pass through ComposeFlags.updateChanged
                // before the call.
                int changed = ComposeFlags.updateChanged(this.flags | 1);
                ScaffoldComposables.scaffoldLayout(innerPadding, fabPositionInfo, fabContent, snackbarContent, topBarContent, bodyContent, this.topBar, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                IntrinsicMeasurer innerPadding = (IntrinsicMeasurer) this.insets;
                Function2 snackbar = (Function2) this.snackbar;
                Function2 fab = (Function2) this.fab;
                Function2 bottomBar = (Function2) this.bottomBar;
                ScaffoldPaddingState state = (ScaffoldPaddingState) this.state;
                Function2 mainContent = (Function2) this.content;
                MeasureScope scope = (MeasureScope) arg1;
                Constraints constraints = (Constraints) arg2;
                float defaultMargin = LayoutDefaults.defaultMargin;
                int layoutWidth = Constraints.maxWidth(constraints.packedValue);
                int layoutHeight = Constraints.maxHeight(constraints.packedValue);
                // These loose constraints are used for the top bar, bottom bar and main content.
                // The snackbar and button get them further offset by the insets.
                long looseConstraints = Constraints.copyWith$default(constraints.packedValue, 0, 0, 0, 0, 10);
                int insetStart = innerPadding.getMinWidthWith(scope, scope.getLayoutDirection());
                int insetEnd = innerPadding.getMaxWidthWith(scope, scope.getLayoutDirection());
                int insetBottom = innerPadding.getMaxWidth(scope);
                SizedLayout topBarPlaceable = ((Measurable) CollectionsUtils.firstOf(scope.subcompose(ScaffoldSlot.TopBar, this.topBar))).measure(looseConstraints);
                Measurable snackbarMeasurable = (Measurable) CollectionsUtils.firstOf(scope.subcompose(ScaffoldSlot.Snackbar, snackbar));
                // The offsets are the negated insets. For example, a start inset of 24 and an end
                // inset of 24 give a horizontal offset of -48.
                int horizontalOffset = -insetStart - insetEnd;
                int verticalOffset = -insetBottom;
                SizedLayout snackbarPlaceable = snackbarMeasurable.measure(Constraints2.offset(looseConstraints, horizontalOffset, verticalOffset));
                SizedLayout fabPlaceable = ((Measurable) CollectionsUtils.firstOf(scope.subcompose(ScaffoldSlot.Fab, fab))).measure(Constraints2.offset(looseConstraints, horizontalOffset, verticalOffset));
                int fabWidth = fabPlaceable.width;
                LayoutDirection ltr = LayoutDirection.Ltr;
                int fabPosition = this.flags;
                Placement fabPlacement;
                // A button measured at zero size counts as absent, so fabPlacement stays null and
                // the later steps skip it.
                if (fabWidth == 0 && fabPlaceable.height == 0) {
                    fabPlacement = null;
                } else {
                    int fabHeight = fabPlaceable.height;
                    int fabLeft;
                    // Position 0 places the button at the start edge: margin plus start inset from
                    // the left in LTR, mirrored to the right in RTL. Positions 2 and 3 place it at
                    // the end edge, mirrored in the same way, and any other value centers it.
                    if (fabPosition == 0) {
                        if (scope.getLayoutDirection() == ltr) {
                            fabLeft = scope.roundToPx(defaultMargin) + insetStart;
                        } else {
                            fabLeft = layoutWidth - scope.roundToPx(defaultMargin) - fabWidth - insetEnd;
                        }
                    } else if (fabPosition != 2 && fabPosition != 3) {
                        // Example: width 1080, button width 168 and no insets give (1080-168)/2 =
                        // 456.
                        fabLeft = (layoutWidth - fabWidth + insetStart - insetEnd) / 2;
                    } else if (scope.getLayoutDirection() != ltr) {
                        fabLeft = scope.roundToPx(defaultMargin) + insetStart;
                    } else {
                        // Example: width 1080, a margin that rounds to 48, button width 168 and no
                        // end inset give 1080-48-168 = 864.
                        fabLeft = layoutWidth - scope.roundToPx(defaultMargin) - fabWidth - insetEnd;
                    }
                    fabPlacement = new Placement();
                    fabPlacement.left = fabLeft;
                    fabPlacement.height = fabHeight;
                }
                SizedLayout bottomBarPlaceable = ((Measurable) CollectionsUtils.firstOf(scope.subcompose(ScaffoldSlot.BottomBar, bottomBar))).measure(looseConstraints);
                // A bottom bar measured at zero size counts as empty.
                boolean bottomBarEmpty = bottomBarPlaceable.width == 0 && bottomBarPlaceable.height == 0;
                Integer fabHeightWithContentPadding;
                if (fabPlacement != null) {
                    int fabHeight = fabPlacement.height;
                    int offset;
                    int base;
                    // The button offset from the bottom depends on the case. With a non-empty
                    // bottom bar and a position other than 3, it is bar height plus button height
                    // plus margin. Otherwise it is margin plus button height plus the bottom
                    // inset. For example, bar 80, button 56 and margin 16 give 152.
                    if (!bottomBarEmpty && fabPosition != 3) {
                        offset = bottomBarPlaceable.height + fabHeight;
                        base = scope.roundToPx(defaultMargin);
                    } else {
                        offset = scope.roundToPx(defaultMargin) + fabHeight;
                        base = innerPadding.getMaxWidth(scope);
                    }
                    fabHeightWithContentPadding = base + offset;
                } else {
                    fabHeightWithContentPadding = null;
                }
                int snackbarHeight = snackbarPlaceable.height;
                int bottomInset;
                // The snackbar sits above the button offset when there is a button, otherwise
                // above the bottom bar, and otherwise above the bottom inset. For example, a
                // snackbar of 48 over an offset of 152 gives 200. With zero snackbar height the
                // offset is 0.
                if (snackbarHeight != 0) {
                    int below;
                    if (fabHeightWithContentPadding != null) {
                        below = fabHeightWithContentPadding;
                    } else {
                        Integer bottomBarHeight = bottomBarPlaceable.height;
                        if (bottomBarEmpty) {
                            bottomBarHeight = null;
                        }
                        below = bottomBarHeight != null ? bottomBarHeight.intValue() : innerPadding.getMaxWidth(scope);
                    }
                    bottomInset = snackbarHeight + below;
                } else {
                    bottomInset = 0;
                }
                // Vertical padding comes from the top bar height (or the getMinWidth inset when
                // the bar is empty) and the bottom bar height (or the bottom inset), converted to
                // dp.
                float startContentPadding = topBarPlaceable.width == 0 && topBarPlaceable.height == 0 ? scope.toDp(innerPadding.getMinWidth(scope)) : scope.toDp(topBarPlaceable.height);
                float bottomContentPadding = bottomBarEmpty ? scope.toDp(innerPadding.getMaxWidth(scope)) : scope.toDp(bottomBarPlaceable.height);
                LayoutDirection layoutDirection = scope.getLayoutDirection();
                // The horizontal padding picks inset getters by layout direction, so start and end
                // swap in RTL.
                float z0 = layoutDirection == ltr ? scope.toDp(innerPadding.getMinWidthWith(scope, layoutDirection)) : scope.toDp(innerPadding.getMaxWidthWith(scope, layoutDirection));
                LayoutDirection layoutDirection2 = scope.getLayoutDirection();
                float endPadding = layoutDirection2 == ltr ? scope.toDp(innerPadding.getMaxWidthWith(scope, layoutDirection2)) : scope.toDp(innerPadding.getMinWidthWith(scope, layoutDirection2));
                Rect rect = new Rect(z0, startContentPadding, endPadding, bottomContentPadding);
                // The padding is stored before the main content is subcomposed, so that
                // subcomposition sees this pass's padding.
                state.contentPadding.setValue(rect);
                SizedLayout invoke = ((Measurable) CollectionsUtils.firstOf(scope.subcompose(ScaffoldSlot.MainContent, mainContent))).measure(looseConstraints);
                ScaffoldContent placement = new ScaffoldContent(invoke, topBarPlaceable, snackbarPlaceable, layoutWidth, innerPadding, scope, layoutHeight, bottomInset, bottomBarPlaceable, fabPlacement, fabPlaceable, fabHeightWithContentPadding);
                // The layout fills the maximum width and height, and ScaffoldContent places all
                // the measured pieces using the computed offsets.
                return scope.layout(layoutWidth, layoutHeight, EmptyMap.INSTANCE, placement);
            }
        }
    }

    /**
     * The kind 1 constructor, used for the measure policy.
     */
    public ScaffoldLambda(IntrinsicMeasurer contentState, Function2 topBar, Function2 snackbar, Function2 fab, int flags, Function2 bottomBar, ScaffoldPaddingState layoutInfo, Function2 mainContent) {
        this.kind = 1;
        this.insets = contentState;
        this.topBar = topBar;
        this.snackbar = snackbar;
        this.fab = fab;
        this.flags = flags;
        this.bottomBar = bottomBar;
        this.state = layoutInfo;
        this.content = mainContent;
    }
}
