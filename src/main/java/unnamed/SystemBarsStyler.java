/*
 * Colors the status and navigation bars from light or dark color pairs and sets each bar's icon
 * mode to match.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class SystemBarsStyler {

   public void applyWindowColors(BarColors statusBar, BarColors navigationBar, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
      DecorFitting.setFitsSystemWindows(window, false);
      window.setStatusBarColor(statusBarDark ? statusBar.darkColor : statusBar.lightColor);
      window.setNavigationBarColor(navigationBarDark ? navigationBar.darkColor : navigationBar.lightColor);
      WindowInsetsHelper2 insetsHelper = new WindowInsetsHelper2(window);
      // A bar marked dark turns light-bar mode off, giving it light icons; a light bar gets dark
      // icons.
      insetsHelper.setLightStatusBars(true ^ statusBarDark);
      insetsHelper.setLightNavigationBars(true ^ navigationBarDark);
   }
}
