/*
 * Sets up edge-to-edge drawing for an activity window. It builds two bar styles, one with zero
 * scrims and one with the light and dark scrims, and gets one boolean for each by invoking its
 * SelectorCallback on the decor view's resources. The platform implementation is created on the
 * first call and cached in statusBarImpl. setUp must run before adjustWindow on the same window.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class EdgeToEdgeUtils {
    /**
     * White at alpha 230 of 255, and gray (27, 27, 27) at alpha 128.
     */
    public static final int lightScrim = Color.argb(230, 255, 255, 255);
    public static final int darkScrim = Color.argb(128, 27, 27, 27);

    public static EdgeToEdgeImpl statusBarImpl;

    public static void applyEdgeToEdge(BaseActivity activity) {
        EventCallback lightDetector = new SelectorCallback(23);
        BarStyle lightStyle = new BarStyle(0, 0, lightDetector);

        EventCallback darkDetector = new SelectorCallback(23);
        BarStyle darkStyle = new BarStyle(lightScrim, darkScrim, darkDetector);

        activity.getClass();
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        Resources resources = decorView.getResources();
        resources.getClass();

        boolean isDefaultNightMode = ((Boolean) lightDetector.invoke(resources)).booleanValue();
        Resources resources2 = decorView.getResources();
        resources2.getClass();
        boolean isDefaultNightMode2 = ((Boolean) darkDetector.invoke(resources2)).booleanValue();

        if (statusBarImpl == null) {
            // SDK 35 and newer get EdgeToEdgeApi35; older releases get the base EdgeToEdgeImpl.
            // The choice is made once for the process.
            statusBarImpl = Build.VERSION.SDK_INT >= 35 ? new EdgeToEdgeApi35() : new EdgeToEdgeImpl();
        }
        EdgeToEdgeImpl impl = statusBarImpl;
        Window window2 = activity.getWindow();
        window2.getClass();
        impl.setUp(lightStyle, darkStyle, window2, decorView, isDefaultNightMode, isDefaultNightMode2);
        Window window3 = activity.getWindow();
        window3.getClass();
        impl.adjustWindow(window3);
    }
}
