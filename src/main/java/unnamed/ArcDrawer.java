/*
 * Draws a ring on a canvas scope in two arcs: the progress arc in strokeColor and the remaining
 * arc in brushColor, with a gap between them. Each call to invoke reads progress, start and end
 * from their value states. It derives the gap angle from the canvas width, then rotates the canvas
 * about its center by start plus end and paints both arcs. Canvas state and draw size are restored
 * afterwards.
 */
package unnamed;

public final class ArcDrawer implements EventCallback {

    public final long $brushColor;
    public final ValueState $end;
    public final ValueState $progress;
    public final int $spaceDirection;
    public final ValueState $start;
    public final float $strokeAngle;
    public final DrawStyle $strokeBrush;
    public final long $strokeColor;
    public final float $theta;

    public ArcDrawer(ValueStateHolder progress, int spaceDirection, float strokeAngle, float theta, ValueStateHolder start, ValueStateHolder end, long brushColor, DrawStyle strokeBrush, long strokeColor) {
        this.$progress = progress;
        this.$spaceDirection = spaceDirection;
        this.$strokeAngle = strokeAngle;
        this.$theta = theta;
        this.$start = start;
        this.$end = end;
        this.$brushColor = brushColor;
        this.$strokeBrush = strokeBrush;
        this.$strokeColor = strokeColor;
    }

    @Override
    public final Object invoke(Object obj) {
        long brushColor = this.$brushColor;
        DrawStyle strokeBrush = this.$strokeBrush;
        long strokeColor = this.$strokeColor;
        CanvasScope scope = (CanvasScope) obj;

        // Progress is scaled to degrees of a full turn, so 0.25 gives 90 degrees.
        float progressAngle = ((Number) this.$progress.getValue()).floatValue() * 360.0f;
        // Packed longs hold two floats: the first in the high 32 bits, the second in the low 32 bits.
        float gap = (this.$spaceDirection != 0 && !(Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) > Float.intBitsToFloat((int) (scope.getSize() >> 32)))) ? this.$strokeAngle + this.$theta : this.$strokeAngle;
        // The gap length becomes degrees of circumference: gap / (converted width * pi) * 360, so
        // a gap of 10 on a width of 100 gives about 11.46 degrees. The gap includes theta only
        // when spaceDirection is nonzero and the height is not greater than the width.
        float gapAngle = gap / (float) (scope.convertLength(Float.intBitsToFloat((int) (scope.getSize() >> 32))) * 3.141592653589793d) * 360.0f;
        float startValue = ((Number) this.$start.getValue()).floatValue();
        // The rotation applied to the whole ring is the end value plus the start value.
        float rotation = ((Number) this.$end.getValue()).floatValue() + startValue;
        long center = scope.getCenter();

        DrawContext drawContext = scope.getDrawContext();
        // Size and canvas state are saved here so the translate and rotate below do not leak into
        // later drawing; the finally block restores both even if drawing throws.
        long savedSize = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            DrawCanvas canvas = ((DrawContext) ((DrawTransform) drawContext.transform).context).getCanvas();

            // Translating to the center, rotating, then translating back makes the rotation pivot
            // on the center instead of the origin.
            canvas.translate(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 0xffffffffL)));
            canvas.rotate(rotation);
            canvas.translate(-Float.intBitsToFloat((int) (center >> 32)), -Float.intBitsToFloat((int) (center & 0xffffffffL)));
            // The remaining arc starts one gap past the progress end and sweeps the rest of the
            // circle less a gap on each side. Math.min shrinks the gap to the progress angle when
            // progress is small. With progress 90 and gap 11.46, it starts at 101.46 and sweeps
            // 247.08; with progress 0 it is a full 360 circle.
            ArcPainter.drawArc(scope, progressAngle + Math.min(progressAngle, gapAngle), 360.0f - progressAngle - Math.min(progressAngle, gapAngle) * 2, brushColor, strokeBrush);

            // The progress arc always starts at 0 in the rotated frame and sweeps progressAngle.
            ArcPainter.drawArc(scope, 0.0f, progressAngle, strokeColor, strokeBrush);
        } finally {
            drawContext.getCanvas().restore();
            drawContext.setSize(savedSize);
        }
        return Unit.INSTANCE;
    }
}
