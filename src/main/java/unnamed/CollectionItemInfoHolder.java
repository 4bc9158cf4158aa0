/*
 * Wraps one object and returns it from map, apply, getDelegate and getInfo alike, so the same
 * value can go wherever any of the implemented interfaces is expected. The static factory wraps a
 * new accessibility CollectionItemInfo, and recycle does nothing.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoHolder implements ByteSource, ValueProvider, Mapper, ValueHolder3 {
    public Object mInfo;

    public CollectionItemInfoHolder(Object obj) {
        this.mInfo = obj;
    }

    @Override
    public Object map(Object obj) {
        return this.mInfo;
    }

    /**
     * Parameters arrive as rowIndex, rowSpan, columnIndex, selected, columnSpan but go to obtain
     * as rowIndex, rowSpan, columnIndex, columnSpan, heading, selected, with heading always false.
     */
    public static CollectionItemInfoHolder obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, boolean selected, int columnSpan) {
        return new CollectionItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public Object apply(Object obj) {
        return this.mInfo;
    }

    @Override
    public Object getDelegate() {
        return this.mInfo;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Object getInfo() {
        return this.mInfo;
    }
}
