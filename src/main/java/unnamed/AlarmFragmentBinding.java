package unnamed;

import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Binding of fragment_alarm, the alarm screen's fragment, whose scenes (pre-game, snooze, game, success, failure) are swapped into its root. It maps only the root: the screen's code
 * finds its views itself.
 */
public final class AlarmFragmentBinding extends ViewBinding {
    public final View root;
    public long dirtyFlags = -1L;

    public AlarmFragmentBinding(View root) {
        super(null, root, 0);
        this.root = (View) ViewBinding.mapBindings(root, 1, null, null)[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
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
