/*
 * Callback that tests values against a captured collection: modes 0 and 1 report whether the
 * collection contains the value, and any other mode trims a given list down to the collection's
 * elements.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionFilter implements EventCallback {
    public final int mode;
    public final Collection collection;

    public CollectionFilter(int mode, Collection collection) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean removed;
        switch (mode) {
            case 0:
                removed = collection.contains(value);
                break;
            case 1:
                removed = collection.contains(value);
                break;
            default:
                // retainAll changes the passed list in place and yields true only if it dropped
                // something, e.g. [1,2,3] against {2} becomes [2] and returns true, while [2]
                // against {2} returns false.
                removed = ((List) value).retainAll(collection);
                break;
        }
        return removed;
    }
}
