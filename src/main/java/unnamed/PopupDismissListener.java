/*
 * When the popup is dismissed, detaches the stored global layout listener from the view tree
 * observer of the owner's popup view.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupOwner owner;
    public final LayoutListener mListener;

    public PopupDismissListener(PopupOwner owner, LayoutListener mListener) {
        this.owner = owner;
        this.mListener = mListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver observer = this.owner.popupView.getViewTreeObserver();
        if (observer != null) {
            // Once it is removed, the listener gets no more global layout callbacks from this
            // tree.
            observer.removeGlobalOnLayoutListener(this.mListener);
        }
    }
}
