/*
 * Runs one of three callbacks chosen by kind, with first and second as its captured values. Kind 0
 * removes a TaskDispatcher listener from a Query. Kind 1 builds a WritableSnapshot with a freshly
 * allocated id. Any other kind removes a continuation from a WaiterList. Every kind except 1
 * returns Unit.
 */
package unnamed;

import com.google.firebase.database.Query;

import java.util.ArrayList;

public final class ListenerRemover implements Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public ListenerRemover(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.second;
        Object obj3 = this.first;
        // The casts of first and second depend on kind, so the constructor's arguments must match
        // the kind passed with them.
        switch (this.kind) {
            case 0:
                ((Query) obj3).removeEventListener((TaskDispatcher) obj2);
                return unit;
            case 1:
                IdSet coroutineDispatcher = (IdSet) obj;
                long j;
                // Hand out the next id under the shared lock
                synchronized (SnapshotRegistry.lock) {
                    j = SnapshotRegistry.nextId;
                    SnapshotRegistry.nextId = 1 + j;
                }
                return new WritableSnapshot(j, coroutineDispatcher, (Function1) obj3, (Function1) obj2);
            default:
                WaiterList waiterList = (WaiterList) obj3;
                Object obj4 = waiterList.lock;
                CancellableContinuation cancellableContinuation = (CancellableContinuation) obj2;
                synchronized (obj4) {
                    ((ArrayList) waiterList.waiters).remove(cancellableContinuation);
                }
                return unit;
        }
    }
}
