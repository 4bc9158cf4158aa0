/*
 * Animates between two Matrix values by interpolating their nine entries one by one. Two value
 * buffers and one output Matrix are reused across calls, so evaluate allocates nothing.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator {
    public final float[] valuesStart;
    public final float[] valuesEnd;
    public final Matrix matrix;

    public MatrixEvaluator() {
        this.valuesStart = new float[9];
        this.valuesEnd = new float[9];
        this.matrix = new Matrix();
    }

    @Override
    public final Object evaluate(float f, Object start, Object end) {
        ((Matrix) start).getValues(this.valuesStart);
        ((Matrix) end).getValues(this.valuesEnd);
        for (int i = 0; i < 9; ++i) {
            this.valuesEnd[i] = Interpolation.interpolate(this.valuesEnd[i], this.valuesStart[i], f, this.valuesStart[i]);
        }
        this.matrix.setValues(this.valuesEnd);
        // The same Matrix instance is returned on every call, so a caller that keeps it sees it
        // change on the next evaluate.
        return this.matrix;
    }
}
