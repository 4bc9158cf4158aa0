/*
 * Walks a chain of segments from a start segment to the first one whose c is at least id and whose
 * d() is false, creating missing successors on the way. Links are set with compare-and-set on the
 * shared next field, so several threads can extend the chain at once. A closed marker found in
 * next ends the search and is returned instead of a segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChannelSegmentFinder {
    public static final nu0 closedMarker;

    static {
        nu0 marker = new nu0("CLOSED", 9);
        closedMarker = marker;
    }

    public static final Object findSegment(lv2 segment, long id, nz0 createNext) {
        a20 next;
        while (true) {
            if (segment.c >= id && !segment.d()) {
                return segment;
            }
            AtomicReferenceFieldUpdater nextUpdater = a20.a;
            Object obj = nextUpdater.get(segment);
            nu0 closed = closedMarker;
            if (obj == closed) {
                return closed;
            }
            next = (a20) obj;
            if (next == null) {
                // The new successor is given id c + 1, for example 7 after segment 6, and the
                // current segment as its second argument.
                next = (lv2) createNext.invoke(Long.valueOf(segment.c + 1), segment);
                boolean linked = false;
                do {
                    if (nextUpdater.compareAndSet(segment, null, next)) {
                        if (segment.d()) {
                            segment.e();
                        }
                        linked = true;
                        break;
                    }
                } while (nextUpdater.get(segment) == null);
                // Another thread linked its segment first; read the list again.
                if (!linked) {
                    continue;
                }
            }
            segment = (lv2) next;
        }
    }
}
