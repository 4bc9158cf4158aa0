/*
 * Thin wrappers over newer platform APIs for back gestures, accessibility node states,
 * notification text and MediaStore files. Of these, only toBackEventCompat checks Build.VERSION,
 * and only for the frame time. Every other method calls its API directly.
 */
package unnamed;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

import java.io.FileNotFoundException;

public abstract class CompatUtils {
    public static final BackEventData toBackEventCompat(BackEvent event) {
        float touchX = event.getTouchX();
        float touchY = event.getTouchY();
        float progress = event.getProgress();
        int swipeEdge = event.getSwipeEdge();
        // Frame time is only reported from API 36 on
        long frameTimeMillis = Build.VERSION.SDK_INT >= 36 ? event.getFrameTimeMillis() : 0L;
        // BackEventData takes the swipe edge first and the touch point after progress, which is
        // not the order the values are read in above.
        return new BackEventData(swipeEdge, progress, touchX, touchY, frameTimeMillis);
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isFieldRequired();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getSupplementalDescription();
    }

    public static int getExpandedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExpandedState();
    }

    public static int getCheckedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getChecked();
    }

    public static void setShortCriticalText(Notification.Builder builder) {
        // Passing null clears any short critical text on the builder.
        builder.setShortCriticalText(null);
    }

    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static AssetFileDescriptor openMediaFile(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Opens the file read-only ("r") with no cancellation signal. A missing file surfaces as
        // FileNotFoundException.
        return MediaStore.openAssetFileDescriptor(resolver, uri, "r", null);
    }
}
