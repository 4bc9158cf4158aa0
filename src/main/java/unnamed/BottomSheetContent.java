/*
 * A callable holding eight values captured at construction, which it forwards to AppBarLayouts.bar
 * together with the composer when invoked.
 */
package unnamed;

public final class BottomSheetContent implements nz0 {

    public final ComposableBlock alignment;
    public final ModifierChain modifier;
    public final ComposableBlock contentAlignment;
    public final OnCancellationFunction shape;
    public final float elevation;
    public final IntrinsicMeasurer colors;
    public final BarColors sheetState;
    public final BarStyle textStyle;

    /**
     * The trailing int parameter is not stored.
     */
    public BottomSheetContent(ComposableBlock alignment, ModifierChain modifier, ComposableBlock contentAlignment,
                              OnCancellationFunction shape, float elevation, IntrinsicMeasurer colors,
                              BarColors sheetState, BarStyle textStyle, int int1) {
        this.alignment = alignment;
        this.modifier = modifier;
        this.contentAlignment = contentAlignment;
        this.shape = shape;
        this.elevation = elevation;
        this.colors = colors;
        this.sheetState = sheetState;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o00 composer = (o00) composerArg;
        Integer changed = (Integer) changedArg;
        o00 currentComposer = composer;

        // The flags passed to the layout come only from mergeFlags(391); OR-ing the value with
        // itself leaves it unchanged, so the changed argument does not reach the call.
        int flags = Constraints2.mergeFlags(391);
        AppBarLayouts.bar(alignment, modifier, this.contentAlignment, this.shape,
                elevation, colors, sheetState, textStyle, currentComposer,
                flags | flags | flags);
        // The layout call's own result is dropped, and li3.VALUE is always returned.
        return li3.VALUE;
    }

}
