/*
 * Queue for one producer thread and one consumer thread, built from a chain of equal-size
 * AtomicReferenceArray segments, with no compare-and-set. The producer works through
 * producerBuffer and producerIndex, and the consumer through consumerBuffer and consumerIndex. A
 * null slot means free to the producer and empty to the consumer. When the producer runs out of
 * room, it links a new segment from the old segment's last slot and leaves JUMP_MARKER at the
 * current offset, telling the consumer to follow the link and read the same offset. Only offer,
 * resizeAndOffer, poll, peek, clear, isEmpty and size work.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscChunkedQueue implements Queue {
    public final static int MAX_LOOKAHEAD_STEP
            = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final static Object JUMP_MARKER = new Object();
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int producerMask;
    public final int consumerMask;
    public AtomicReferenceArray consumerBuffer;
    public AtomicReferenceArray producerBuffer;
    /**
     * Producer-only bound: indices below it are known to be free, so offer writes there without
     * reading the slot.
     */
    public long producerLimit;
    public final int lookAheadStep;


    public SpscChunkedQueue(final int size) {


        // With a capacity of 16, the mask is 15, lookAheadStep is 4 and producerLimit starts at
        // 14. Each segment has 17 slots, the extra one holding the next-segment link.
        int capacity = EntryPointAccessors.roundToPowerOfTwo(size);
        AtomicReferenceArray buffer = new AtomicReferenceArray<>(capacity + 1);

        this.producerBuffer = buffer;
        producerMask = capacity - 1;
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
        producerLimit = capacity - 2;
        consumerBuffer = buffer;
        consumerMask = producerMask;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
    }


    public final boolean add(final Object e) {
        throw new UnsupportedOperationException();
    }

    public boolean addAll(final Collection c) {
        throw new UnsupportedOperationException();
    }


    // Stores value at the current slot and e right after it.
    public final void resizeAndOffer(StreamObserver value, final Object e) {

        final AtomicReferenceArray pBuffer = this.producerBuffer;
        final AtomicLong pi = this.producerIndex;
        long producerIndex = pi.get();
        final long currProducerLimit = producerIndex + 2;
        final int pMask = producerMask;
        final int pOffset = (int) producerIndex & pMask;
        // Needs the slot two ahead to be free. e is stored before value, so a consumer that sees
        // value also finds e. The index then advances by 2.
        if (null == pBuffer.get((int) currProducerLimit & pMask)) {

            pBuffer.lazySet(pOffset + 1, e);
            pBuffer.lazySet(pOffset, value);
            pi.lazySet(currProducerLimit);
        } else {
            // allocate and write extended segment
            AtomicReferenceArray newBuffer = new AtomicReferenceArray<>(pBuffer.length());
            // Both items go to the same offsets in the new segment. The link is stored before
            // JUMP_MARKER, so the consumer never meets the marker without the link.
            this.producerBuffer = newBuffer;

            newBuffer.lazySet(pOffset + 1, e);
            newBuffer.lazySet(pOffset, value);
            pBuffer.lazySet(pBuffer.length() - 1, newBuffer);
            pBuffer.lazySet(pOffset, JUMP_MARKER);
            pi.lazySet(currProducerLimit);


        }
    }


    public final void clear() {
        while (poll() != null || !isEmpty()) ;
    }
    public final boolean contains(final Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean containsAll(final Collection c) {
        throw new UnsupportedOperationException();
    }

    public final Object element() {
        throw new UnsupportedOperationException();
    }



    public final boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public final Iterator iterator() {
        throw new UnsupportedOperationException();
    }


    public final boolean offer(final Object e) {


        final AtomicReferenceArray buffer = this.producerBuffer;
        final AtomicLong pi = this.producerIndex;
        long producerIndex = pi.get();
        final int mask = producerMask;
        final int offset = (int) producerIndex & mask;
        // a lot of the time there will be space, check it first.
        if (producerIndex < producerLimit) {
            buffer.lazySet(offset, e);
            pi.lazySet(producerIndex + 1);
            return true;

        }

        // When the fast limit is used up, the slot lookAheadStep ahead is probed. For example, at
        // index 14 with step 4, an empty slot 18 moves the limit to 17, so offers at 15 and 16
        // take the fast path.
        final long currLookaheadIndex = producerIndex + lookAheadStep;

        boolean lookaheadNotInArray = null == buffer.get((int) currLookaheadIndex & mask);
        if (lookaheadNotInArray) {
            producerLimit = currLookaheadIndex - 1;
            buffer.lazySet(offset, e);
            pi.lazySet(producerIndex + 1);
            return true;
        }
        // Otherwise the write goes ahead only if the next slot is also free. If it is not, the
        // segment counts as full.
        final long nextIndex = producerIndex + 1;
        boolean hasNext = null == buffer.get((int) nextIndex & mask);
        if (hasNext) {
            buffer.lazySet(offset, e);
            pi.lazySet(nextIndex);
            return true;

        }
        // allocate and write extended segment
        AtomicReferenceArray newBuffer = new AtomicReferenceArray<>(buffer.length());
        this.producerBuffer = newBuffer;
        // The new segment holds only this element, so the limit moves almost a segment ahead. For
        // example, index 30 with mask 15 gives 44.
        producerLimit = producerIndex + mask - 1;
        newBuffer.lazySet(offset, e);
        buffer.lazySet(buffer.length() - 1, newBuffer);
        buffer.lazySet(offset, JUMP_MARKER);
        pi.lazySet(nextIndex);
        return true;

    }

    /**
     * Follows a JUMP_MARKER without consuming anything. The switch of consumerBuffer is kept, so
     * the next poll starts in the new segment.
     */
    public final Object peek() {
        AtomicReferenceArray buffer = consumerBuffer;
        final long index = consumerIndex.get();
        final int mask = consumerMask;
        final int offset = (int) index & mask;
        Object e = buffer.get(offset);

        boolean isNextBuffer = e == JUMP_MARKER;
        if (isNextBuffer) {
            AtomicReferenceArray nextBuffer = (AtomicReferenceArray) buffer.get(buffer.length() - 1);
            buffer = nextBuffer;
            consumerBuffer = buffer;
            e = buffer.get(offset);
        }

        return e;
    }

    @SuppressWarnings("unchecked")
    public final Object poll() {
        AtomicReferenceArray buffer = consumerBuffer;
        final AtomicLong ci = consumerIndex;
        final long index = ci.get();
        final int mask = consumerMask;
        final int offset = (int) index & mask;
        Object e = buffer.get(offset);
        boolean isNextBuffer = e == JUMP_MARKER;
        // A marker moves the consumer to the linked segment for good. The item at the same offset
        // there is taken, or null is returned if the producer has not yet made it visible.
        if (e == null || isNextBuffer) {
            if (isNextBuffer) {
                AtomicReferenceArray nextBuffer = (AtomicReferenceArray) buffer.get(buffer.length() - 1);
                buffer = nextBuffer;
                consumerBuffer = buffer;
                e = buffer.get(offset);
                if (null == e) {
                    return null;
                }
                buffer.lazySet(offset, null);
                ci.lazySet(index + 1);
                return e;
            }
            return null;
        }
            // The slot is cleared before consumerIndex advances, which frees it for the producer's
            // null checks.
            buffer.lazySet(offset, null);
        ci.lazySet(index + 1);
        return e;
    }

    public final boolean remove(final Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(final Collection c) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(final Collection c) {
        throw new UnsupportedOperationException();
    }

    public final int size() {
        final AtomicLong ci = consumerIndex;
        long before = ci.get();
        // Re-reads until the consumer index is stable around the producer index read.
        while (true) {
            long currentProducerIndex = producerIndex.get();
            long after = ci.get();
            if (before == after) {
                // For example, 8 offers and 3 polls give 5. A resizeAndOffer pair counts as two.
                return (int) (currentProducerIndex - after);
            }
            before = after;
        }
    }

    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    public final Object remove() {
        throw new UnsupportedOperationException();
    }

    public final Object[] toArray(final Object[] a) {
        throw new UnsupportedOperationException();
    }
}
