/*
 * Image-load target that asks for the image at its original size, keeps the Bitmap it is given and
 * then posts a message carrying itself to a Handler at a fixed uptime, so the code that handles
 * the message reads the bitmap from the message's obj. onLoadCleared drops the bitmap, and the
 * other lifecycle calls do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class BitmapTarget implements Target {
    public final int what;
    public final long uptimeMillis;
    public final Handler handler;
    public Bitmap resource;
    public final int overrideHeight;
    public final int overrideWidth;
    public RequestToken request;

    public BitmapTarget(Handler handler, int what, long uptimeMillis) {
        // Integer.MIN_VALUE requests the original size
        if (!Utils.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            // Both sizes checked are the constant Integer.MIN_VALUE, so the outcome does not
            // depend on the arguments; when the check fails, construction throws and no target is
            // built.
            RequireUtil.throwIllegalArgument("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.overrideWidth = Integer.MIN_VALUE;
        this.overrideHeight = Integer.MIN_VALUE;
        this.handler = handler;
        this.what = what;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final void removeSizeCallback(SizeReceiver sizeReceiver) {
    }

    @Override
    public final void setRequest(RequestToken requestToken) {
        this.request = requestToken;
    }

    @Override
    public final void getSize(SizeReceiver sizeReceiver) {
        // Reports the size at once, before getSize returns, so no receiver is kept and
        // removeSizeCallback has nothing to remove.
        sizeReceiver.onSizeReady(this.overrideWidth, this.overrideHeight);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Drops the reference so this target no longer holds a cleared bitmap.
        this.resource = null;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final RequestToken getRequest() {
        return this.request;
    }

    @Override
    public final void onResourceReady(Object bitmap) {
        // The cast throws ClassCastException if the load delivers anything other than a Bitmap.
        this.resource = (Bitmap)bitmap;
        // The message has what 1 and obj this target, and is delivered when the uptime clock
        // reaches uptimeMillis, or at once if that time has already passed.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.uptimeMillis);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }
}
