package unnamed;

import android.view.View;

/**
 * The purchase screen's product rows: a buy button starts that product's purchase.
 */
public final class TaggedListener extends WorkListHelper {
    public final PrePurchaseFragment fragment;

    public TaggedListener(PrePurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ActionItem item, View view) {
        if (fragment.isReady()) {
            ((PurchaseViewModel) fragment.presenter).buy(item.getId());
        }
    }
}
