/*
 * Stands in for androidx.databinding.ViewDataBinding (androidx.databinding:databinding-runtime),
 * which Maven Central doesn't serve; the decompiled bindings name it unnamed.ViewBinding or
 * unnamed.LayoutBinding. Only the members those bindings and the list rows use: getRoot is the
 * bound view, mapBindings finds the views once, and requestRebind posts executePendingBindings to
 * the main thread, which runs executeBindings while hasPendingBindings says a bind is due. An
 * included layout's root gets its own binding, made by the app's DataBinderMapperImpl, whose
 * containingBinding is the including one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.DataBinderMapperImpl;

public abstract class ViewBinding {

    /**
     * ViewDataBinding.IncludedLayouts: for the view in binding slot i, the layouts included
     * directly under it (layouts[i], by name), the slot each included binding takes (indexes[i])
     * and its layout id (layoutIds[i]).
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** The binding whose layout includes this one's root, or null; it takes this one's rebinds. */
    public ViewBinding containingBinding;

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
     * descendant (depth first) with that id. A child of the view in slot i whose tag is
     * "layout/NAME_0" for a NAME in includes.layouts[i] is an included layout's root: its slot
     * gets the binding made for it, and its own views are left to that binding. Slots with no
     * such view stay null.
     */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if ((viewsWithIds != null || includes != null) && root instanceof ViewGroup) {
            mapChildren((ViewGroup) root, 0, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(ViewGroup parent, int parentIndex, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        String[] included = includes != null && parentIndex >= 0 ? includes.layouts[parentIndex] : null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int include = included != null ? findInclude(child, included) : -1;
            if (include >= 0) {
                bindings[includes.indexes[parentIndex][include]] = bind(child, includes.layoutIds[parentIndex][include]);
                continue;
            }
            int index = viewsWithIds != null ? viewsWithIds.get(child.getId(), -1) : -1;
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren((ViewGroup) child, index, bindings, includes, viewsWithIds);
            }
        }
    }

    /** The position in layouts of the layout whose root view is, by its "layout/NAME_0" tag; or -1. */
    private static int findInclude(View view, String[] layouts) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        for (int i = 0; i < layouts.length; i++) {
            if (tag.equals("layout/" + layouts[i] + "_0")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * DataBindingUtil.bind: the binding of an included layout's root, which the app's
     * DataBinderMapperImpl makes.
     */
    private static ViewBinding bind(View root, int layoutId) {
        return new DataBinderMapperImpl().getBinding(root, layoutId);
    }

    /**
     * Posts one executePendingBindings to the main thread; repeated requests before it runs join
     * it. An included binding asks its containing binding instead, whose bind runs its own.
     */
    public void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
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
