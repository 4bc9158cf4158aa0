/*
 * Context element filed under the shared KEY that also provides item lists. lookup ignores its
 * Integer argument and always returns the source's items, while get, minusKey and plus delegate to
 * ContextEntries, passing this element.
 */
package unnamed;

import java.util.List;

public final class ContextElement implements ItemListProvider, ContextEntry {
    public static final KeyToken KEY = new KeyToken(11);
    public final ItemSource source;

    public ContextElement(ItemSource itemSource) {
        this.source = itemSource;
    }

    @Override
    public final List lookup(Integer num) {
        return this.source.getItems();
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        // The operation receives the accumulator first and this element second.
        return operation.invoke(obj, this);
    }

    @Override
    public final ContextEntry get(ContextKey key) {
        return ContextEntries.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final ContextMap minusKey(ContextKey key) {
        return ContextEntries.minusKey(this, key);
    }

    @Override
    public final ContextMap plus(ContextMap context) {
        return ContextEntries.plus(this, context);
    }
}
