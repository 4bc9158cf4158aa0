/*
 * Holds one object and returns it unchanged from getValue, get and apply. The same wrapper can
 * therefore serve as a supplier, a function that ignores its input, or a resource handle whose
 * release does nothing.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper implements ResourceHandle, UnaryFunction, ValueSupplier {
    public Object info;

    public CollectionItemWrapper(Object obj) {
        this.info = obj;
    }

    /**
     * Reorders the arguments for CollectionItemInfo.obtain, which takes rowIndex, rowSpan,
     * columnIndex, columnSpan, heading and selected in that order. Heading is always passed as
     * false.
     */
    public static CollectionItemWrapper obtainItemInfo(int rowIndex, int rowSpan, int columnIndex, boolean selected, int columnSpan) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public final Object getValue() {
        return this.info;
    }

    @Override
    public final Object apply(Object obj) {
        return this.info;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Object get() {
        return this.info;
    }
}
