/*
 * Passes insets through the view's computeSystemWindowInsets and overwrites insets with the system
 * window insets left for children, while outLocalInsets receives the part the view consumes.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
	public static void computeInsets(View view, Rect insets, Rect outLocalInsets) {
		Insets systemWindowInsetsCompat = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build(), outLocalInsets).getSystemWindowInsets();
		insets.set(systemWindowInsetsCompat.left, systemWindowInsetsCompat.top, systemWindowInsetsCompat.right, systemWindowInsetsCompat.bottom);
	}
}
