/*
 * Shared fields back two methods, so first and second must hold the types each method casts to
 * when it is called.
 */
package unnamed;

public final class DiffState {
    public int offset;
    public boolean flag;
    public Object label;
    public Object first;
    public Object second;
    public Object extra;

    public DiffState() {
    }

    public boolean areItemsEqual(int oldItemPosition, int newItemPosition) {
        st1 oldItem = (st1) ((sw1) first).a[oldItemPosition + offset];
        st1 newItem = (st1) ((sw1) second).a[offset + newItemPosition];
        // offset shifts both positions; two items of the same class count as equal even when eb1.f
        // reports them as different.
        return eb1.f(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }

    public be3 toRecord() {
        return new be3((String) label, offset, (String) first, (String) second, flag, (ae3) extra);
    }
}
