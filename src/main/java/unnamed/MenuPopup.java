/*
 * Shows and dismisses a popup, reports whether it shows, exposes its list.
 */
package unnamed;

public interface MenuPopup {

    boolean isShowing();
    void show();
    void dismiss();
    MenuListView getListView();

}
