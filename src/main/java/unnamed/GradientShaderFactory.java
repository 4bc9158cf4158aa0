package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * A top-to-bottom gradient over a shape's whole height: colors at the positions in stops (0 top,
 * 1 bottom, one per colour), for one layer of SkyGradientDrawables' sky.
 */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int[] colors;
    public final float[] stops;

    public GradientShaderFactory(int[] colors, float[] stops) {
        this.colors = colors;
        this.stops = stops;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0f, 0f, 0f, height, colors, stops, Shader.TileMode.CLAMP);
    }
}
