/*
 * Forwards adapter data-set events to a target picked by kind. Kind 0 treats the target as a
 * ListPopup: on change it shows the popup again only if it is showing, and on invalidation it
 * dismisses it. Any other kind treats the target as an AdapterHost and calls onDataSetChanged for
 * both events. A kind that does not match the target's type throws ClassCastException.
 */
package unnamed;

import android.database.DataSetObserver;

public final class DataSetObserverProxy extends DataSetObserver {
    public final Object target;
    public final int kind;

    public DataSetObserverProxy(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                ListPopup m = (ListPopup) target;
                if (m.popup.isShowing()) {
                    m.show();
                }
                break;
            default:
                AdapterHost target0 = ((AdapterHost) target);
                target0.onDataSetChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                ((ListPopup) target).dismiss();
                break;
            default:
                ((AdapterHost) target).onDataSetChanged();
        }
    }
}
