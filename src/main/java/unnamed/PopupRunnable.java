/*
 * Posted task for a ListPopup. Mode 0 hides the list's selection and lays the list out again; any
 * other mode shows the popup again when the list holds more items than child views and the child
 * count is within expandLimit.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {

    public final ListPopup owner;
    public final int mode;

    public PopupRunnable(
            ListPopup popupWindow,
            int mode
    ) {
        this.mode = mode;
        this.owner = popupWindow;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PopupContentView content = owner.listView;
                if (content != null) {
                    content.setListSelectionHidden(true);
                    content.requestLayout();
                }
                break;
            default:
                ListPopup popup = owner;
                View view = popup.listView;
                if (view != null && view.isAttachedToWindow() && popup.listView.getCount() > popup.listView.getChildCount()) {
                    int count = popup.listView.getChildCount();
                    int maxVisibleItems = popup.expandLimit;
                    // Example: 20 items, 6 child views and expandLimit 8 show the popup again; 10
                    // child views would not.
                    if (count <= maxVisibleItems) {
                        popup.window.setInputMethodMode(2);
                        popup.show();
                    }
                }
                break;
        }
    }
}
