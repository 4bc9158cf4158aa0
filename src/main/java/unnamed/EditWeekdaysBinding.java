package unnamed;

import android.view.View;

/**
 * Binding of viewholder_edit_weekdays, the row of week-day toggles on the edit screen. It maps no
 * views of its own; the generated mapper builds it and wires its root.
 */
public final class EditWeekdaysBinding extends ViewBinding {
    public long dirtyFlags = -1L;

    public EditWeekdaysBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
