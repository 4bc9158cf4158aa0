/*
 * Maps the view_cards layout's views by id into a two-slot array, with the root in slot 0 and the
 * grid in slot 1, and tracks pending rebinds in dirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Binding of view_cards, the memory cards game: the root and the grid of cards.
 */
public final class CardsViewBinding extends ViewBinding {
    /**
     * Tells mapBindings which slot each id fills; the root is found without an entry.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recycler_view, 1);
    }

    public final View root;
    public final RecyclerView recyclerView;
    public long dirtyFlags = -1L;

    public CardsViewBinding(View root) {
        super(null, root, 0);
        Object[] bindings = ViewBinding.mapBindings(root, 2, null, sViewIds);
        this.root = (View) bindings[0];
        this.recyclerView = (RecyclerView) bindings[1];
        this.root.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the binding dirty so the requested rebind runs executeBindings once, which
            // only clears the flag, there being no variable to bind.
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
