/*
 * Contract for a bitmap pool: get bitmaps by size and config, put them back, and trim or clear its
 * memory.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void trimMemory(int level);

    void clearMemory();

    void put(Bitmap bitmap);
}
