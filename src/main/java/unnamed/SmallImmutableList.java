/*
 * Implements an immutable list backed by one exactly-sized array of at most 32 elements. Every
 * modifying operation builds a new array and returns a new list, or returns this or EMPTY when
 * nothing changes; no method here writes to the backing array. Growing past 32 elements yields a
 * LargeImmutableList with the first 32 elements in one array and the overflow in a new 32-slot
 * tail buffer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ListIterator;

/**
 * Immutable list implementation that holds up to 32 elements.
 */
public final class SmallImmutableList extends AbstractImmutableList {

    /**
     * Shared zero-size instance, returned by removeAt and filter when no element remains.
     */
    public static final SmallImmutableList EMPTY = new SmallImmutableList(new Object[0]);

    /**
     * Stored as passed, without a copy; its length is the list size, with no spare slots.
     */
    public final Object[] elements;

    public SmallImmutableList(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final Object get(int index) {
        Object[] elements = this.elements;
        IndexChecks.checkElementIndex(index, elements.length);

        return elements[index];
    }

    @Override
    public final int getSize() {
        Object[] elements = this.elements;
        return elements.length;
    }

    @Override
    public final AbstractImmutableList insertAt(int index, Object element) {
        Object[] elements = this.elements;
        IndexChecks.checkPositionIndex(index, elements.length);

        // The position check lets index equal the size, which is handled the same as an append.
        if (index == elements.length) {
            return append(element);
        }
        if (elements.length < 32) {
            Object[] os = new Object[elements.length + 1];
            ArrayUtil.copyRangeWithDefaults(elements, 0, os, index, 6);
            ArrayUtil.copyRange(elements, index + 1, os, index, elements.length);
            os[index] = element;
            return new SmallImmutableList(os);
        }

        // Full buffer: the last element spills over into a new tail buffer.
        Object[] copy = Arrays.copyOf(elements, elements.length);
        ArrayUtil.copyRange(elements, index + 1, copy, index, elements.length - 1);
        copy[index] = element;

        // The old last element, at index 31, no longer fits in the 32-slot array and becomes the
        // first tail entry, so the new list has 33 elements.
        Object[] lastBuffer = new Object[32];
        lastBuffer[0] = elements[31];

        return new LargeImmutableList(copy, lastBuffer, elements.length + 1, 0);
    }

    @Override
    public final AbstractImmutableList append(Object element) {
        Object[] elements = this.elements;
        if (elements.length < 32) {
            Object[] copy = Arrays.copyOf(elements, elements.length + 1);
            copy[elements.length] = element;
            return new SmallImmutableList(copy);
        }

        // The full 32-element array is passed on as is and the new element starts the tail, giving
        // size 33.
        Object[] lastBuffer = new Object[32];
        lastBuffer[0] = element;
        return new LargeImmutableList(elements, lastBuffer, elements.length + 1, 0);
    }

    @Override
    public final AbstractImmutableList appendAll(Collection c) {
        Object[] elements = this.elements;
        // Stays small when the total fits, e.g. 30 elements plus 2 gives 32, while 30 plus 3 goes
        // through the builder; an empty collection still yields a new list with equal contents.
        if (elements.length + c.size() <= 32) {
            Object[] newElements = Arrays.copyOf(elements, elements.length + c.size());
            int appendAt = elements.length;
            for (Object o : c) {
                newElements[appendAt] = o;
                appendAt++;
            }
            return new SmallImmutableList(newElements);
        }

        ImmutableListBuilder builder = this.builder();
        builder.addAll(c);
        return builder.build();
    }

    @Override
    public final int indexOf(Object element) {
        return ArrayUtil.indexOf(this.elements, element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        Object[] elements = this.elements;

        // Scans from the end so the highest matching index wins; null is matched by identity,
        // other values by equals, and -1 means no match, including on an empty list.
        if (element == null) {
            for (int index = elements.length - 1; index >= 0; index--) {
                if (elements[index] == null) {
                    return index;
                }
            }
        } else {

            for (int index = elements.length - 1; index >= 0; index--) {
                if (element.equals(elements[index])) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        Object[] elements = this.elements;

        // index may equal the size, which gives an iterator positioned after the last element.
        IndexChecks.checkPositionIndex(index, elements.length);

        return new BufferListIterator(elements, index, elements.length);
    }

    @Override
    public final AbstractImmutableList replaceAt(int index, Object element) {
        Object[] elements = this.elements;
        IndexChecks.checkElementIndex(index, elements.length);

        Object[] copy = Arrays.copyOf(elements, elements.length);
        copy[index] = element;
        return new SmallImmutableList(copy);
    }

    @Override
    public final AbstractImmutableList removeAt(int index) {
        Object[] elements = this.elements;
        IndexChecks.checkElementIndex(index, elements.length);

        // Removing the only element returns the shared EMPTY instead of allocating a zero-length
        // list.
        if (elements.length == 1) {
            return EMPTY;
        }

        Object[] newElements = Arrays.copyOf(elements, elements.length - 1);
        ArrayUtil.copyRange(elements, index, newElements, index + 1, elements.length);
        return new SmallImmutableList(newElements);
    }

    @Override
    public final AbstractImmutableList filter(CollectionFilter predicate) {
        Object[] elements = this.elements;
        // outputIndex starts at the size, so if nothing matches it still equals the size and this
        // same list is returned.
        int outputIndex = elements.length;
        boolean hasChanged = false;

        Object[] newElements = elements;

        // Elements matching the predicate are dropped; the array is only copied once the first match is found.
        for (int index = 0, elementsSize = elements.length; index < elementsSize; index++) {
            Object element = elements[index];
            if ((Boolean) predicate.invoke(element)) {
                if (!hasChanged) {
                    newElements = Arrays.copyOf(elements, elements.length);
                    outputIndex = index;
                    hasChanged = true;
                }
            } else if (hasChanged) {
                newElements[outputIndex] = element;
                outputIndex++;
            }
        }

        // Example: for [a, b, c] with only b matching, the copy is made at index 1, c is written
        // to slot 1, outputIndex ends at 2 and the result is [a, c]. If every element matches,
        // outputIndex stays 0 and EMPTY is returned.
        if (outputIndex == elements.length) {
            return this;
        } else if (outputIndex == 0) {
            return EMPTY;
        }
        newElements = ArrayUtil.copyOfRange(0, outputIndex, newElements);
        return new SmallImmutableList(newElements);
    }

    @Override
    public final ImmutableListBuilder builder() {
        return new ImmutableListBuilder(this, null, this.elements, 0);
    }
}
