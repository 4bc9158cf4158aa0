/*
 * Walks a linked chain of segments to the first one whose id reaches the target and is not
 * removed, creating and linking missing segments on the way.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChannelSegments {
    public static final NamedMarker closedMarker = new NamedMarker("CLOSED", 8);

    public static final Object findSegment(Segment start, long id, Function2 createSegment) {
        while (true) {
            if (start.id < id || start.isRemoved()) {
                AtomicReferenceFieldUpdater updater = SegmentReferences.NEXT;
                Object current = updater.get(start);
                // A closed chain ends the search and returns the marker itself instead of a
                // segment.
                if (current == closedMarker) {
                    return closedMarker;
                }

                Segment next = (Segment) current;
                if (next == null) {
                    // The new segment gets the next consecutive id. If another thread links its
                    // own segment first, this one is discarded and the loop rereads the link.
                    next = (Segment) createSegment.invoke(
                            Long.valueOf(start.id + 1L), start
                    );
                    boolean linked = false;
                    do {
                        if (updater.compareAndSet(start, null, next)) {
                            // If start was marked removed, remove is called again now that it has
                            // a successor.
                            if (start.isRemoved()) {
                                start.remove();
                            }
                            linked = true;
                            break;
                        }
                    } while (updater.get(start) == null);
                    if (!linked) {
                        // Another thread linked a segment first; read it on the next pass.
                        continue;
                    }
                }

                start = next;
            } else {
                return start;
            }
        }
    }
}
