/*
 * Lets the window draw behind the system bars, then colors them. The status bar takes its color
 * from statusColors, chosen by currentDarkTheme, and the navigation bar takes its color from
 * navForeground, chosen by statusDark.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Applies window bar colors and icon brightness.
 */
public abstract class SystemBarStyler {

    public void applySystemBarColors(BarColors statusColors,
                                       BarColors navForeground,
                                       Window window,
                                       View view,
                                       boolean currentDarkTheme,
                                       boolean statusDark) {
        statusColors.getClass();
        navForeground.getClass();
        window.getClass();
        view.getClass();
        WindowUtils.setDecorFitsSystemWindows(window, false);
        int color = currentDarkTheme ? statusColors.darkColor : statusColors.lightColor;
        window.setStatusBarColor(color);
        window.setNavigationBarColor(statusDark ? navForeground.darkColor : navForeground.lightColor);
        InsetsControllerHelper controller = new InsetsControllerHelper(window);
        // Light-bar appearance is the inverse of each flag, matching the light or dark color
        // picked above for the same bar.
        controller.setLightStatusBars(!currentDarkTheme);
        controller.setLightNavigationBars(!statusDark);
    }
}
