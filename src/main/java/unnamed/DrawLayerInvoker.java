/*
 * Stores the full argument list for one LayerDrawer.draw call and replays that call whenever the
 * function is invoked with a composer. The constructor sets each of the fifteen fields once.
 * invoke passes them to draw in declaration order, adds only the composer and a flags value, and
 * returns Unit.
 */
package unnamed;

public final class DrawLayerInvoker implements Function2 {

    public final TransformSource startColor;
    public final DrawState startOffset;
    public final long startPaint;
    public final long endOffset;
    public final long endSize;
    public final long startSize;
    public final TextStyleRef startBrush;
    public final TextStyle2 endPaint;
    public final TextStyle2 strokeWidth;
    public final ProviderFunction endBrush;
    public final ClipSource startWidth;
    public final TextStyleRef startStroke;
    public final TextStyleRef endStroke;
    public final float alpha;
    public final AlphaSource endWidth;

    /**
     * Each argument is stored in the field of the same name, and invoke passes the fields to draw
     * by position. A change to either order must therefore match LayerDrawer.draw's parameter
     * list.
     */
    public DrawLayerInvoker(final TransformSource startColor,
                            final DrawState startOffset,
                            final long startPaint,
                            final long endOffset,
                            final long endSize,
                            final long startSize,
                            final TextStyleRef startBrush,
                            final TextStyle2 endPaint,
                            final TextStyle2 strokeWidth,
                            final ProviderFunction endBrush,
                            final ClipSource startWidth,
                            final TextStyleRef startStroke,
                            final TextStyleRef endStroke,
                            final float alpha,
                            final AlphaSource endWidth,
                            final int i) {
        this.startColor = startColor;
        this.startOffset = startOffset;
        this.startPaint = startPaint;
        this.endOffset = endOffset;
        this.endSize = endSize;
        this.startSize = startSize;
        this.startBrush = startBrush;
        this.endPaint = endPaint;
        this.strokeWidth = strokeWidth;
        this.endBrush = endBrush;
        this.startWidth = startWidth;
        this.startStroke = startStroke;
        this.endStroke = endStroke;
        this.alpha = alpha;
        this.endWidth = endWidth;
    }

    @Override
    public final Object invoke(final Object composer1, final Object changed) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer $composer = (Composer) composer1;

        // The flags handed to draw are computed afresh on every call from
        // Constraints2.changedFlags(1).
        int i = Constraints2.changedFlags(1);
        LayerDrawer.draw(startColor, startOffset,
                startPaint, endOffset, endSize, startSize, startBrush, endPaint, strokeWidth, endBrush,
                startWidth, startStroke, endStroke, alpha, endWidth, $composer,
                i);
        return Unit.INSTANCE;
    }
}
