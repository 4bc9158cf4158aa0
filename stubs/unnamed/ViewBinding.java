/*
 * Stands in for androidx.databinding.ViewDataBinding (androidx.databinding:databinding-runtime),
 * which Maven Central doesn't serve; the decompiled bindings name it unnamed.ViewBinding or
 * unnamed.LayoutBinding. Only the members those bindings and the list rows use: getRoot is the
 * bound view, mapBindings finds the views once, and requestRebind posts executePendingBindings to
 * the main thread, which runs executeBindings while hasPendingBindings says a bind is due.
 * Included layouts are not supported.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewBinding {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean pendingRebind;
    private boolean executingBindings;
    private final View root;

    /** The component and observed-field count are unused: these bindings have no variables. */
    protected ViewBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Returns numBindings slots: the root at 0, and at slot viewsWithIds.get(id) the first
     * descendant (depth first) with that id. Slots with no such view stay null.
     */
    public static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        if (includes != null) {
            throw new UnsupportedOperationException("Included layouts are not supported");
        }
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null && root instanceof ViewGroup) {
            mapChildren((ViewGroup) root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(ViewGroup parent, Object[] bindings, SparseIntArray viewsWithIds) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = viewsWithIds.get(child.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren((ViewGroup) child, bindings, viewsWithIds);
            }
        }
    }

    /** Posts one executePendingBindings to the main thread; repeated requests before it runs join it. */
    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    /** Runs executeBindings now if a bind is pending; a call from inside executeBindings is posted. */
    public void executePendingBindings() {
        if (executingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingBindings = true;
        try {
            executeBindings();
        } finally {
            executingBindings = false;
        }
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();
}
