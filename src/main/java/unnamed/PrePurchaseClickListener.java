package unnamed;

import android.view.View;

/**
 * The purchase screen's buttons: kind 0 the toolbar's back, closing the screen; kind 1 "buy all",
 * the premium product.
 */
public final class PrePurchaseClickListener implements View.OnClickListener {
    public final PrePurchaseFragment fragment;
    public final int kind;

    public PrePurchaseClickListener(PrePurchaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.closeScreen();
            return;
        }
        if (fragment.isReady()) {
            PurchaseViewModel presenter = (PurchaseViewModel) fragment.presenter;
            presenter.buy(presenter.premiumProduct());
        }
    }
}
