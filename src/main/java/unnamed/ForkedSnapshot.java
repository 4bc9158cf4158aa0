/*
 * A child snapshot forked from a parent SnapshotBase. Constructing it registers the fork with the
 * parent, and disposing or applying it releases that fork at most once, guarded by released. apply
 * merges this snapshot's modified records into the parent under the global lock, then hands over
 * its invalid ids, reuse index and child ids so that the parent tracks them. If the parent is
 * already applied or disposed, apply returns an ApplyConflict and changes nothing.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ForkedSnapshot extends SnapshotBase {
    public boolean released;
    public final SnapshotBase parent;

    public ForkedSnapshot(long j, LongBitSet longBitSet, EventCallback fn, EventCallback fn2, SnapshotBase snapshotBase) {
        super(j, longBitSet, fn, fn2);
        this.parent = snapshotBase;
        snapshotBase.registerFork();
    }

    @Override
    public final void dispose() {
        // A second dispose does nothing, and the release step is skipped if apply already released
        // the fork.
        if (this.disposed) {
            return;
        }
        super.dispose();
        if (this.released) {
            return;
        }
        this.released = true;
        this.parent.releaseFork();
    }

    @Override
    public final ApplyResult apply() {
        SnapshotBase parent = this.parent;
        if (!parent.applied && !parent.disposed) {
            ObjectHashSet objectHashSet = this.modified;
            long j = this.id;
            // The read set is computed outside the lock, and only when there are modifications to
            // merge.
            HashMap hashMapReadSetOf = objectHashSet != null ? SnapshotKt.readSetOf(parent.getReadObserver(), this, this.parent.getWriteObserver()) : null;
            Object obj = SnapshotKt.GLOBAL_LOCK;
            synchronized (obj) {
                SnapshotKt.registerApply(this);
                // With no modifications there is nothing to merge, so the snapshot is simply
                // closed.
                if (objectHashSet != null && objectHashSet.size != 0) {
                    ApplyResult applyResultMergeRecords = mergeRecords(this.parent.getReadObserver(), objectHashSet, hashMapReadSetOf, this.parent.getWriteObserver());
                    // A failed merge returns its result at once, leaving applied false and the
                    // fork unreleased.
                    if (!applyResultMergeRecords.equals(ApplyResults.SUCCESS)) {
                        return applyResultMergeRecords;
                    }
                    ObjectHashSet nextModified = this.parent.getNextModified();
                    // If the parent already collects further modifications, this set is added
                    // there. Otherwise the parent takes the set and this snapshot drops its own
                    // reference to it.
                    if (nextModified != null) {
                        nextModified.addAll(objectHashSet);
                    } else {
                        this.parent.setModified(objectHashSet);
                        this.modified = null;
                    }
                } else {
                    close();
                }
                if (Objects2.compare(this.parent.getReadObserver(), j) < 0) {
                    this.parent.markAbandoned();
                }
                SnapshotOwner snapshotOwner = this.parent;
                snapshotOwner.setInvalid(snapshotOwner.getWriteObserver().find(j).plus(this.invalid));
                this.parent.removeRecord(j);
                SnapshotBase snapshotBase = this.parent;
                int i = this.reuseIndex;
                // The reuse index is cleared before it is handed over, so it is passed on only
                // once. A non-negative value is appended to the parent's children array.
                this.reuseIndex = -1;
                if (i >= 0) {
                    // hand the reused index over to the parent
                    int[] parentChildren = snapshotBase.children;
                    int childCount = parentChildren.length;
                    int[] grown = Arrays.copyOf(parentChildren, childCount + 1);
                    grown[childCount] = i;
                    snapshotBase.children = grown;
                } else {
                    snapshotBase.getClass();
                }
                SnapshotBase snapshotBase2 = this.parent;
                LongBitSet longBitSet = this.invalid;
                snapshotBase2.getClass();
                // Taking the same lock again is allowed because Java monitors are reentrant.
                synchronized (obj) {
                    snapshotBase2.invalid = snapshotBase2.invalid.or(longBitSet);
                }
                SnapshotBase snapshotBase3 = this.parent;
                int[] iArr = this.children;
                snapshotBase3.getClass();
                // Child ids are appended after the parent's. If the parent has none, this array is
                // assigned directly; otherwise the two are concatenated. For example, parent [3]
                // and child [5,6] give [3,5,6].
                if (!(iArr.length == 0)) {
                    int[] iArr2 = snapshotBase3.children;
                    if (!(iArr2.length == 0)) {
                        int length = iArr2.length;
                        int length2 = iArr.length;
                        int[] iArrCopyOf = java.util.Arrays.copyOf(iArr2, length + length2);
                        System.arraycopy(iArr, 0, iArrCopyOf, length, length2);
                        iArr = iArrCopyOf;
                    }
                    snapshotBase3.children = iArr;
                }
            }
            // Marking the snapshot applied and releasing the fork both happen after the lock is
            // released.
            this.applied = true;
            if (!this.released) {
                this.released = true;
                this.parent.releaseFork();
            }
            return ApplyResults.SUCCESS;
        }
        return new ApplyConflict(this);
    }
}
