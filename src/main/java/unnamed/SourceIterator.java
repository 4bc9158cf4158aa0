/*
 * List iterator over either an array (mode 0) or a single element treated as a one-item list (mode
 * 1), with the cursor kept by BaseListIterator. next returns and then advances, and previous steps
 * back and then returns, so next followed by previous yields the same item. Out of range, both
 * call Logger.throwNoSuchElement.
 */
package unnamed;

public final class SourceIterator extends BaseListIterator {

    public final Object source;
    public final int mode;

    public SourceIterator(Object[] items, int start, int size) {
        super(start, size);
        mode = 0;
        this.source = items;
    }

    public SourceIterator(Object element, int start) {
        super(start, 1);
        mode = 1;
        this.source = element;
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                if (hasNext()) {
                    // The cursor is used directly as the array index: from index 0 over [a, b, c],
                    // next gives a and moves the cursor to 1.
                    Object element = ((Object[]) source)[index];
                    index++;
                    return element;
                }
                Logger.throwNoSuchElement();
                return null;
            default:
                if (!hasNext()) {
                    Logger.throwNoSuchElement();
                    return null;
                }
                index++;
                return source;
        }
    }

    @Override
    public final Object previous() {

        switch (mode) {
            case 0:
                if (hasPrevious()) {
                    index--;
                    return ((Object[]) source)[index];
                }
                Logger.throwNoSuchElement();
                return null;
            default:
                if (!hasPrevious()) {
                    Logger.throwNoSuchElement();
                    return null;
                }
                index--;
                return source;
        }
    }
}
