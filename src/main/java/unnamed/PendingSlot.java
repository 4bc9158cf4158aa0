/*
 * Slot that holds a collector position in pendingIndex, where a negative value means free.
 * Allocation claims the pool's next collector index, and release resets the slot and hands back
 * that index.
 */
package unnamed;

public final class PendingSlot extends Slot {
  public long pendingIndex;
  public CancellableContinuation pendingTracker;

  @Override
  public final boolean tryAllocate(SlotPool slotPool) {
    ShapeState shapeState = (ShapeState) slotPool;
    // A non-negative index means the slot is taken, so the pool's scan moves on.
    if (this.pendingIndex >= 0L) {
      return false;
    } else {
      long updateIndex = shapeState.nextCollectorIndex;
      // Lowers minCollectorIndex when this claim falls below it.
      if (updateIndex < shapeState.minCollectorIndex) {
        shapeState.minCollectorIndex = updateIndex;
      }
      this.pendingIndex = updateIndex;
      return true;
    }
  }

  @Override
  public final Continuation2[] release(SlotPool subject) {
    ShapeState shapeState = (ShapeState) subject;
    long updateIndex = this.pendingIndex;
    this.pendingIndex = -1L;
    this.pendingTracker = null;
    return shapeState.releaseCollectorIndex(updateIndex);
  }
}
