/*
 * Builds reactive queries over the database. Each query emits once for an initial trigger, then
 * again whenever its observed table is signalled through subscribeScheduler. Each run is evaluated
 * through executor and passed through the onTransactionEnd operator. transactionThread records,
 * per thread, whether a transaction is open; creating a query inside one is refused. close closes
 * the database.
 */
package unnamed;

import java.io.Closeable;

public final class ObservableQueries implements Closeable {

    public final SupportDatabase database;
    public final SubjectWrapper subscribeScheduler;
    public final SubjectWrapper observeScheduler;
    public final EntryPointAccessors executor;
    public final DebugLogger nullChecker;

    public ObservableQueries(
            SupportDatabase database,
            SubjectWrapper subscribeScheduler,
            SubjectWrapper observeScheduler,
            EntryPointAccessors executor) {

        this.database = database;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.executor = executor;
        this.nullChecker = Loggers.defaultLogger;
    }

    public ObservableQuery createObservable(
            String observedTableName, String[] acquiredTableNames,
            String query) {

        ObservableKey key = new ObservableKey(observedTableName, 5);
        // A non-null value on the calling thread means it is inside a transaction, so the error
        // branch runs instead.
        if (transactionThread.get() == null) {
            QuerySubscription subscription = new QuerySubscription(this, key, query, acquiredTableNames);
            // Each signal for this table key is mapped through the subscription, which holds the
            // query and acquired table names.
            Observable2 enqueueSignals = subscribeScheduler.select(key).map(subscription);
            Scheduler subscribeThread = ComposeUtilsKt.defaultScheduler;
            Observable2 enqueueOnSubscribeThread = enqueueSignals.observeOn(subscribeThread);
            // The QueryTrigger is placed ahead of the table signals, so subscribers get a first
            // result without waiting for a change.
            Observable2 enqueueSignalAndEvaluate = Observable2.startWith(new QueryTrigger(subscription), enqueueOnSubscribeThread).compose(executor);
            Observable2 observeOnObservationThread = enqueueSignalAndEvaluate.observeOn(subscribeThread);
            // Results pass through the transaction-end handler, which shares this object's state.
            Observable2 transformTransactionally = observeOnObservationThread.lift(new ObservableOperator(onTransactionEnd, 1));
            return new ObservableQuery(new ObservableAction(transformTransactionally, 0));

        } else {
            RequireUtil.throwIllegalStateMessage("Cannot create observable query in transaction. "
                    + "Use query() for a query inside a transaction.");
            return null;
        }
    }

    @Override public void close() {
        database.close();
    }

    /**
     * A per-thread value, so a transaction on one thread does not block query creation on another.
     */
    public final ThreadLocal transactionThread = new ThreadLocal();
    public final TransactionEndHandler onTransactionEnd = new TransactionEndHandler(this, 0);
}
