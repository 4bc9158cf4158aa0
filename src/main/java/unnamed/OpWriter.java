/*
 * Queues edit operations and writes them to a WriterBuffer's OpBuffer in compact form: removals at
 * one index are merged, skips are counted, and queued inserts go out as one InsertOp. After each
 * push, the op's int arguments are filled in starting at dataSize minus its intArgCount. Seeks are
 * written as forward distances from seekPosition, taken from the composer's LayoutCursor.
 */
package unnamed;

import java.util.ArrayList;

public final class OpWriter {
    public final IntStack history;
    public final ArrayList pendingInserts;
    public final Composer2 source;
    /**
     * Removals queued at removeIndex, or for the move bounded by removeStart and removeEnd; zero
     * means none are queued.
     */
    public int pendingRemoves;
    public int removeEnd = -1;
    public boolean enabled = true;
    public boolean hasPending;
    /**
     * Skips counted by removeLast when no insert was left to cancel.
     */
    public int pendingSkips;
    public int removeIndex = -1;
    public int removeStart = -1;
    public int seekPosition;
    public WriterBuffer writer;

    public OpWriter(Composer2 composer, WriterBuffer writerBuffer) {
        this.source = composer;
        this.writer = writerBuffer;
        this.history = new IntStack();
        this.pendingInserts = new ArrayList();
    }

    /**
     * Queued removals are flushed first; then the newest pending insert is cancelled or, with none
     * queued, one skip is counted.
     */
    public final void removeLast() {
        flushRemoves();
        ArrayList arrayList = this.pendingInserts;
        if (!arrayList.isEmpty()) {
            arrayList.remove(arrayList.size() - 1);
        } else {
            this.pendingSkips++;
        }
    }

    public final void flushInserts() {
        int skips = this.pendingSkips;
        if (skips > 0) {
            WriterBuffer writerBuffer = this.writer;
            SkipOp skipOp = SkipOp.INSTANCE;
            OpBuffer opBuffer = writerBuffer.buffer;
            opBuffer.push(skipOp);
            // Stores the skip count as the SkipOp's first int argument.
            opBuffer.data[opBuffer.dataSize - opBuffer.ops[opBuffer.opCount - 1].intArgCount] = skips;
            this.pendingSkips = 0;
        }
        ArrayList arrayList = this.pendingInserts;
        if (!arrayList.isEmpty()) {
            WriterBuffer insertWriter = this.writer;
            int size = arrayList.size();
            // Copies the queue so that clearing it below leaves the InsertOp's argument intact.
            Object[] objArr = new Object[size];
            for (int index = 0; index < size; index++) {
                objArr[index] = arrayList.get(index);
            }
            if (objArr.length != 0) {
                OpBuffer insertBuffer = insertWriter.buffer;
                insertBuffer.push(InsertOp.INSTANCE);
                FixedOperation.apply(insertBuffer, 0, objArr);
            }
            arrayList.clear();
        }
    }

    public final void flushRemoves() {
        int count = this.pendingRemoves;
        if (count > 0) {
            int index = this.removeIndex;
            if (index >= 0) {
                // Skips and inserts are pushed first so they precede the removal in the buffer.
                flushInserts();
                WriterBuffer writerBuffer = this.writer;
                RemoveIndexOp removeIndexOp = RemoveIndexOp.INSTANCE;
                OpBuffer opBuffer = writerBuffer.buffer;
                opBuffer.push(removeIndexOp);
                int slot = opBuffer.dataSize - opBuffer.ops[opBuffer.opCount - 1].intArgCount;
                int[] args = opBuffer.data;
                args[slot] = index;
                // Arguments are index then count, for example 2 and 3 for three removals at index
                // 2.
                args[slot + 1] = count;
                this.removeIndex = -1;
            } else {
                // With no removeIndex, the count goes out as a MoveOp with arguments start, end
                // and count.
                int end = this.removeEnd;
                int start = this.removeStart;
                flushInserts();
                WriterBuffer moveWriter = this.writer;
                OpBuffer moveBuffer = moveWriter.buffer;
                moveBuffer.push(MoveOp.INSTANCE);
                int moveSlot = moveBuffer.dataSize - moveBuffer.ops[moveBuffer.opCount - 1].intArgCount;
                int[] moveArgs = moveBuffer.data;
                moveArgs[moveSlot + 1] = end;
                moveArgs[moveSlot] = start;
                moveArgs[moveSlot + 2] = count;
                this.removeStart = -1;
                this.removeEnd = -1;
            }
            this.pendingRemoves = 0;
        }
    }

    /**
     * z picks the cursor's currentIndex, otherwise its position, as the target. From seekPosition
     * 3 to target 7 it pushes distance 4 and sets seekPosition to 7; a distance of 0 pushes
     * nothing.
     */
    public final void seekTo(boolean z) {
        LayoutCursor layoutCursor = this.source.cursor;
        int target = z ? layoutCursor.currentIndex : layoutCursor.position;
        int distance = target - this.seekPosition;
        if (distance < 0) {
            Checks.fail("Tried to seek backward");
        }
        if (distance > 0) {
            WriterBuffer writerBuffer = this.writer;
            SeekOp seekOp = SeekOp.INSTANCE;
            OpBuffer opBuffer = writerBuffer.buffer;
            opBuffer.push(seekOp);
            opBuffer.data[opBuffer.dataSize - opBuffer.ops[opBuffer.opCount - 1].intArgCount] = distance;
            this.seekPosition = target;
        }
    }

    /**
     * Does nothing when the cursor count is zero or when currentIndex equals the value history
     * gives for -2.
     */
    public final void flushSeek() {
        LayoutCursor layoutCursor = this.source.cursor;
        int count = layoutCursor.count;
        if (count > 0) {
            int current = layoutCursor.currentIndex;
            IntStack intStack = this.history;
            if (intStack.get(-2) != current) {
                boolean pending = this.hasPending;
                // Pushes an EmptyInterceptor after a seek only while hasPending is false and
                // enabled is true; setting hasPending keeps it from repeating.
                if (!pending && this.enabled) {
                    seekTo(false);
                    WriterBuffer writerBuffer = this.writer;
                    EmptyInterceptor emptyInterceptor = EmptyInterceptor.INSTANCE;
                    OpBuffer opBuffer = writerBuffer.buffer;
                    opBuffer.push(emptyInterceptor);
                    this.hasPending = true;
                }
                // A positive currentIndex is recorded in history and written as a DefaultSegment
                // carrying its location info.
                if (current > 0) {
                    LocationInfo locationInfoAt = layoutCursor.locationAt(current);
                    intStack.add(current);
                    seekTo(false);
                    WriterBuffer segmentWriter = this.writer;
                    DefaultSegment defaultSegment = DefaultSegment.INSTANCE;
                    OpBuffer segmentBuffer = segmentWriter.buffer;
                    segmentBuffer.push(defaultSegment);
                    FixedOperation.apply(segmentBuffer, 0, locationInfoAt);
                    this.hasPending = true;
                }
            }
        }
    }

    /**
     * Counts of zero or less are ignored; negative indexes fail.
     */
    public final void removeRange(int index, int count) {
        if (count > 0) {
            if (!(index >= 0)) {
                Checks.fail("Invalid remove index " + index);
            }
            // Same-index removals merge, so removeRange(2,1) then removeRange(2,3) leaves one
            // queued removal of 4 at index 2; a new index flushes the old one first.
            if (this.removeIndex == index) {
                this.pendingRemoves += count;
                return;
            }
            flushRemoves();
            this.removeIndex = index;
            this.pendingRemoves = count;
        }
    }
}
