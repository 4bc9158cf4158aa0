/*
 * Reads and writes a list field of a message object at a raw offset through UnsafeAccess.
 * makeImmutable freezes the list in place. A lazy string list is swapped for its unmodifiable
 * view, a primitive proto list has its mutable flag cleared, an already unmodifiable list is left
 * alone, and any other list is wrapped. mergeList makes the target list writable and appends the
 * other message's elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImmutableListSchema extends ListSchema {
    /**
     * Runtime class of the JDK unmodifiable list wrapper, used to tell whether a stored list can
     * still be written to.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object message) {
        Object unmodifiableList;
        List list = (List) UnsafeAccess.MEMORY.getObject(offset, message);
        if (list instanceof LazyStringList) {
            unmodifiableList = ((LazyStringList) list).unmodifiableView();
        } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // Primitive lists are frozen by flag rather than wrapped, so the same object stays in
            // the field and nothing is written back.
            if (list instanceof PrimitiveList && list instanceof MutableProtoList) {
                AbstractProtoList protoList = (AbstractProtoList) ((MutableProtoList) list);
                if (protoList.mutable) {
                    protoList.mutable = false;
                    return;
                }
                return;
            }
            unmodifiableList = Collections.unmodifiableList(list);
        } else {
            return;
        }
        UnsafeAccess.putObject(message, offset, unmodifiableList);
    }

    @Override
    public final void mergeList(Object message, long offset, Object other) {
        List arrayList;
        List list;
        MemoryAccessor accessor = UnsafeAccess.MEMORY;
        List otherList = (List) accessor.getObject(offset, other);
        int size = otherList.size();
        List targetList = (List) accessor.getObject(offset, message);
        int targetSize = targetList.size();
        // An empty target is replaced by a fresh list of the matching kind, sized to the other
        // list.
        if (targetSize == 0) {
            if (targetList instanceof LazyStringList) {
                targetList = new LazyStringListImpl(size);
            } else if (!(targetList instanceof PrimitiveList) || !(targetList instanceof MutableProtoList)) {
                targetList = new ArrayList(size);
            } else {
                targetList = ((MutableProtoList) targetList).copyWithCapacity(size);
            }
            UnsafeAccess.putObject(message, offset, targetList);
        } else {
            // A non-empty but unmodifiable target is copied into an ArrayList with room for both
            // lists before appending.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(targetList.getClass())) {
                arrayList = new ArrayList(size + targetSize);
                arrayList.addAll(targetList);
                UnsafeAccess.putObject(message, offset, arrayList);
                targetList = arrayList;
            } else if (targetList instanceof ReadOnlyLazyStringList) {
                arrayList = new LazyStringListImpl(size + targetSize);
                arrayList.addAll((ReadOnlyLazyStringList) targetList);
                UnsafeAccess.putObject(message, offset, arrayList);
                targetList = arrayList;
            } else if (targetList instanceof PrimitiveList && (targetList instanceof MutableProtoList)) {
                MutableProtoList protoList = (MutableProtoList) targetList;
                // A frozen primitive list is copied with capacity for both lists; a still-mutable
                // one is appended to in place.
                if (!((AbstractProtoList) protoList).mutable) {
                    targetList = protoList.copyWithCapacity(targetSize + size);
                    UnsafeAccess.putObject(message, offset, targetList);
                }
            }
        }
        list = targetList;
        targetSize = list.size();
        size = otherList.size();
        // Both sizes are read again from the possibly replaced list. For example, target [x] and
        // other [a,b] give [x,a,b], which is stored back here.
        if (targetSize > 0 && size > 0) {
            list.addAll(otherList);
        }
        // When the target was empty, nothing is copied: the other message's list object itself is
        // written into this message, replacing the fresh list stored above. For example, target []
        // and other [a,b] leave both fields holding the same [a,b].
        if (targetSize > 0) {
            otherList = list;
        }
        UnsafeAccess.putObject(message, offset, otherList);
    }
}
