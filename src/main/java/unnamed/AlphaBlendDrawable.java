package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Layers drawn over each other, each at its own alpha (alphas, one per layer, 0 to 255): the sky
 * of the main screen's header blends its gradients this way. Set alphas, then invalidateSelf().
 */
public final class AlphaBlendDrawable extends Drawable {
    public final Drawable[] layers;
    public final int drawableCount;
    public int[] alphas;
    private int alpha = 255;

    public AlphaBlendDrawable(Drawable[] layers) {
        this.layers = layers;
        this.drawableCount = layers.length;
        this.alphas = new int[layers.length];
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < drawableCount; i++) {
            int layerAlpha = alphas[i] * alpha / 255;
            // A layer at alpha 0 adds nothing, so it is not drawn.
            if (layerAlpha > 0) {
                layers[i].setAlpha(layerAlpha);
                layers[i].draw(canvas);
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        for (Drawable layer : layers) {
            layer.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable layer : layers) {
            layer.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
