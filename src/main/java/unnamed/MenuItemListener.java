/*
 * Callbacks for clicks on a MenuModel's items and for its closing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {

    boolean onMenuItemClick(MenuModel menu, MenuItem menuItem);

    void onMenuClosed(MenuModel menu);

}
