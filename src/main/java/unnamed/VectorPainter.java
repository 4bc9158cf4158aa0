/*
 * draw records the alpha and tint it is given and insets the canvas by the difference between the
 * canvas size and the requested size. It paints through drawLayer only when alpha and both
 * requested dimensions are positive, and it undoes the inset afterwards, also when painting
 * throws. drawLayer uses the pending tint, or the renderer's tintState when none is set. It
 * mirrors the drawing about the center for right-to-left layouts when flagState is true, and
 * restores the canvas afterwards. The renderer's invalidate callback points back at this object.
 */
package unnamed;

/**
 * Draws a {@link VectorRenderer} into a draw scope, inset to the requested size and mirrored
 * for right-to-left layouts when the flag state is set.
 */
public final class VectorPainter {
    public ColorTint brush;

    public ColorTint pendingBrush;

    public float cachedAlpha = 1.0f;

    public LayoutDirection layoutDirection = LayoutDirection.Ltr;

    public final StateValue sizeState = States.mutableOf(new PackedSize(0L));

    public final StateValue flagState = States.mutableOf(Boolean.FALSE);

    public final VectorRenderer painter;

    public final StateValue cache;

    public float alpha;

    public VectorPainter(VectorGroup root) {
        painter = new VectorRenderer(root);
        painter.invalidateCallback = new CallbackAction(this, 18);
        cache = new StateValue(Unit.INSTANCE, EdgeTreatment2.DEFAULT_POLICY);
        alpha = 1.0f;
    }

    public final void draw(ComponentDrawScope p, long j, float f10, ColorTint tnVar) {
        CanvasScope canvas = p.canvasScope;
        // alpha is written only when the incoming value differs from the last one seen, which
        // cachedAlpha tracks.
        if (cachedAlpha != f10) {
            alpha = f10;
            cachedAlpha = f10;
        }

        // A changed tint becomes pendingBrush, which drawLayer prefers; a null tint there falls
        // back to the renderer's tintState.
        if (!Objects2.areEqual(brush, tnVar)) {
            pendingBrush = tnVar;
            brush = tnVar;
        }

        LayoutDirection ld = p.getLayoutDirection();
        if (layoutDirection != ld) {
            layoutDirection = ld;
        }

        // Sizes are packed as float bits: width in the high 32 bits, height in the low 32 bits.
        float a = Float.intBitsToFloat((int)(canvas.getSize() >> 32));
        float b = Float.intBitsToFloat((int)(j >> 32));
        // dx and dy are the canvas size minus the requested size. For example, a canvas of 200x100
        // with a requested size of 150x100 gives 50 and 0, passed as the last two inset values.
        float dx = a - b;

        a = Float.intBitsToFloat((int)(canvas.getSize() & 4294967295L));
        b = Float.intBitsToFloat((int)(j & 4294967295L));
        float dy = a - b;

        ((DrawTransform)canvas.drawContext.transform).inset(0.0F, 0.0F, dx, dy);

        if (f10 > 0.0f) {
            try {
                // A requested width or height of zero or less skips painting, but the inset is
                // still undone.
                if (Float.intBitsToFloat((int)(j >> 32)) > 0.0f && Float.intBitsToFloat((int)(j & 4294967295L)) > 0.0f) {
                    drawLayer(p);
                }
            } catch (Throwable e) {
                ((DrawTransform)canvas.drawContext.transform).inset(-0.0F, -0.0F, -dx, -dy);
                // The inset is undone before rethrowing, so a failed paint doesn't leave the
                // transform shifted for later drawing.
                throw e;
            }
        }

        ((DrawTransform)canvas.drawContext.transform).inset(-0.0F, -0.0F, -dx, -dy);
    }

    public final long getSize() {
        // The packed size keeps width and height as float bits in one long, in the same layout
        // that draw unpacks.
        return ((PackedSize)this.sizeState.getValue()).packed;
    }

    public final void drawLayer(ComponentDrawScope drawScope) {
        final CanvasScope canvasScope = drawScope.canvasScope;

        ColorTint b = pendingBrush;
        if (b == null) {
            b = (ColorTint) painter.tintState.getValue();
        }

        if ((Boolean) flagState.getValue() &&
                (drawScope.getLayoutDirection() == LayoutDirection.Rtl)) {
            final long center = canvasScope.getCenter();
            final GameIntentFactory drawContext = canvasScope.drawContext;
            // The size is saved so that the finally block can put it back together with the canvas
            // restore, even if painting throws.
            final long previousSize = drawContext.getSize();
            drawContext.getCanvas().save();
            try {
                ((DrawTransform)drawContext.transform).scale(-1.0F, 1.0F, center);
                painter.draw(drawScope, alpha, b);
            } finally {
                drawContext.getCanvas().restore();
                drawContext.setSize(previousSize);
            }
        } else {
            painter.draw(drawScope, alpha, b);
        }

        this.cache.getValue();
    }
}
