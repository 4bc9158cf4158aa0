package unnamed;

import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

/**
 * The power-ups list's rows (LayoutAdapter's mode 3, what PowerUpDelegate named): a power-up's
 * checkbox turns it on or off, its setting opens the setting's picker (what AlarmNameClickListener
 * 1 did), its buy button opens its purchase. Clicks after the screen's view is gone are ignored.
 */
public final class PowerUpsCallbacks extends WorkListHelper {
    /**
     * The power-ups screen (PowerUpsFragment).
     */
    public final BasePresenterFragment fragment;

    public PowerUpsCallbacks(BasePresenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ActionItem item, View view) {
        if (!(item instanceof PowerUpOption) || !this.fragment.isViewAlive()) {
            return;
        }
        PowerUpOption option = (PowerUpOption) item;
        PowerUpPopupPresenter presenter = (PowerUpPopupPresenter) this.fragment.presenter;
        if (view.getId() == R.id.checkbox) {
            presenter.onCheckboxClicked(option);
        } else if (view.getId() == R.id.buy) {
            AlarmNavigator.openPurchase(this.fragment.requireContext(), option.key);
        } else if (view.getId() == R.id.setting) {
            presenter.handleAction(option.key);
        }
    }
}
