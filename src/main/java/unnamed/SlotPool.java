/*
 * Hands out reusable slots from a growable array and keeps a count of slots in use, all under the
 * pool's own lock. The count is mirrored into a SubscriptionCountFlow created on first request.
 * allocateSlot scans the array as a ring from nextIndex, creating slots on demand, until one
 * accepts tryAllocate. freeSlot releases a slot and resumes the continuations it returns. Flow
 * updates and resumptions happen after the lock is released.
 */
package unnamed;

import java.util.Arrays;

public abstract class SlotPool {
  public Slot[] slots;
  public int slotCount;
  public int nextIndex;
  public SubscriptionCountFlow subscriptionCountFlow;

  public abstract Slot createSlot();

  public abstract Slot[] newSlotArray();

  public final Slot allocateSlot() {
    Slot slot;
    SubscriptionCountFlow updateCount;
    synchronized (this) { 
      Slot[] slotArray = (Slot[]) this.slots;
      if (slotArray == null) {
        slotArray = this.newSlotArray();
        this.slots = slotArray;
      } else if (this.slotCount >= slotArray.length) {
        Object[] copy = Arrays.copyOf((Object[]) slotArray, slotArray.length * 2);
        this.slots = (Slot[]) copy;
        slotArray = (Slot[]) copy;
      }

      int index = this.nextIndex;
      do {
        slot = slotArray[index];
        if (slot == null) {
          slot = this.createSlot();
          slotArray[index] = slot;
        }

        index++;
        // The index wraps to 0, so the scan can cover entries before the starting point.
        if (index >= slotArray.length) {
          index = 0;
        }
      } while (!slot.tryAllocate(this));

      // The next scan begins just after the slot that was taken.
      this.nextIndex = index;
      this.slotCount++;
      updateCount = this.subscriptionCountFlow;
    }

    if (updateCount != null) {
      updateCount.increment(1);
    }

    return slot;
  }

  public final void freeSlot(Slot slot) {
    SubscriptionCountFlow updateCount;
    Continuation2[] resumes;
    synchronized (this) {
      this.slotCount = this.slotCount - 1;
      updateCount = this.subscriptionCountFlow;
      // Once the last slot is freed, scanning restarts from the beginning.
      if (this.slotCount == 0) {
        this.nextIndex = 0;
      }

      resumes = slot.release(this);
    }

    // Waiters are resumed outside the lock.
    int length = resumes.length;
    for (int i = 0; i < length; i++) {
      Continuation2 l = resumes[i];
      if (l != null) {
        l.resumeWith(Unit.INSTANCE);
      }
    }

    if (updateCount != null) {
      updateCount.increment(-1);
    }
  }

  public final SubscriptionCountFlow getSubscriptionCount() {
    SubscriptionCountFlow flow;
    synchronized (this) {
      flow = this.subscriptionCountFlow;
      if (flow == null) {
        int count = this.slotCount;
        // The flow is seeded with the current count; later allocations and frees adjust it by +1
        // and -1.
        flow = new SubscriptionCountFlow(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        flow.emitCount(count);
        this.subscriptionCountFlow = flow;
      }
    }

    return flow;
  }
}
