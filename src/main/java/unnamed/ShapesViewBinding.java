package unnamed;

import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Binding of view_shapes, the shapes game. It maps only the root: the screen's code
 * finds its views itself.
 */
public final class ShapesViewBinding extends ViewBinding {
    public final View root;
    public long dirtyFlags = -1L;

    public ShapesViewBinding(View root) {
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
