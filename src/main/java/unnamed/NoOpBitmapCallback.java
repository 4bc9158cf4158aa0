/*
 * Bitmap callback whose onBitmap does nothing; its int argument goes straight to the base
 * constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NoOpBitmapCallback extends BitmapCallbackBase {
    @Override // unnamed.BitmapCallbackBase
    public final void onBitmap(Bitmap receiver) {
    }

    public NoOpBitmapCallback(int i) {
        super(i);
    }
}
