/*
 * Turns adapter change notices into queued update operations on every observing RecyclerView. Each
 * method walks the observers from last to first, calls the view's i(null), then appends an op from
 * the view's AdapterHelper to its pendingUpdates list and ORs the op's type into
 * existingUpdateTypes: 4 for changes, 1 for inserts, 8 for moves, 2 for removals. The observer's
 * onChanged() runs only when that op is the sole pending one, so a burst of notices queued before
 * the list is drained triggers it once.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterDataObservable extends Observable<RecyclerViewObserver> {

    public void onItemRangeChanged(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerViewObserver recyclerViewObserver = this.mObservers.get(size);
            RecyclerView recyclerView = recyclerViewObserver.recyclerView;
            recyclerView.i(null);
            AdapterHelper helper = recyclerView.e;
            // A count below 1 queues nothing and calls nothing; for example, a change of 0 items
            // at position 5 is dropped.
            if (i2 >= 1) {
                ((ArrayList) helper.pendingUpdates).add(helper.obtainUpdateOp(4, i, i2, null));
                helper.existingUpdateTypes |= 4;
                // A size of 1 means the list was empty before this add; if ops were already
                // waiting, onChanged() was called for the first of them.
                if (((ArrayList) helper.pendingUpdates).size() == 1) {
                    recyclerViewObserver.onChanged();
                }
            }
        }
    }

    public void onItemRangeInserted(int i) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerViewObserver recyclerViewObserver = this.mObservers.get(size);
            RecyclerView recyclerView = recyclerViewObserver.recyclerView;
            recyclerView.i(null);
            AdapterHelper helper = recyclerView.e;
            ((ArrayList) helper.pendingUpdates).add(helper.obtainUpdateOp(1, i, 1, null));
            helper.existingUpdateTypes |= 1;
            if (((ArrayList) helper.pendingUpdates).size() == 1) {
                recyclerViewObserver.onChanged();
            }
        }
    }

    public void onItemRangeMoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerViewObserver recyclerViewObserver = this.mObservers.get(size);
            RecyclerView recyclerView = recyclerViewObserver.recyclerView;
            recyclerView.i(null);
            AdapterHelper helper = recyclerView.e;
            // Moving an item onto its own position is dropped; otherwise i and i2 fill the op's
            // two int slots as source and target.
            if (i != i2) {
                ((ArrayList) helper.pendingUpdates).add(helper.obtainUpdateOp(8, i, i2, null));
                helper.existingUpdateTypes |= 8;
                if (((ArrayList) helper.pendingUpdates).size() == 1) {
                    recyclerViewObserver.onChanged();
                }
            }
        }
    }

    public void onItemRangeRemoved(int i, int i2) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            RecyclerViewObserver recyclerViewObserver = this.mObservers.get(size);
            RecyclerView recyclerView = recyclerViewObserver.recyclerView;
            recyclerView.i(null);
            AdapterHelper helper = recyclerView.e;
            // As with changes, a removal of fewer than 1 item leaves the helper untouched.
            if (i2 >= 1) {
                ((ArrayList) helper.pendingUpdates).add(helper.obtainUpdateOp(2, i, i2, null));
                helper.existingUpdateTypes |= 2;
                if (((ArrayList) helper.pendingUpdates).size() == 1) {
                    recyclerViewObserver.onChanged();
                }
            }
        }
    }
}
