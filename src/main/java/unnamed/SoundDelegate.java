package unnamed;

import android.view.View;

/**
 * The listener of the sound and app pickers' list (LayoutAdapter's mode 2): a click on a row goes
 * to PopupFragment's presenter while its view is alive.
 */
public final class SoundDelegate extends WorkListHelper {
    public final PopupFragment fragment;

    public SoundDelegate(PopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionItem item, View view) {
        if (fragment.isViewAlive()) {
            ((PopupPresenter) fragment.presenter).onItemClick(item);
        }
    }
}
