/*
 * Function object of arity three bound to AbstractJob.registerSelectForOnJoin, shared as INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SelectOnJoinRegistrar extends FunctionReferenceAdapter implements OnCancellationFunction {
    public static final SelectOnJoinRegistrar INSTANCE = new SelectOnJoinRegistrar(3, AbstractJob.class, "registerSelectForOnJoin", "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public SelectOnJoinRegistrar(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AbstractJob abstractJob = (AbstractJob) obj;
        DebounceScope debounceScope = (DebounceScope) obj2;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = AbstractJob.stateUpdater;
        abstractJob.getClass();
        Object state;
        Unit unit;
        // Loops until the job is no longer incomplete, when the select result is set to Unit at
        // once, or tryJoin on the current state returns a non-negative value; only then is a
        // JoinCompletion handler registered and its disposable kept on the scope.
        do {
            state = AbstractJob.stateUpdater.get(abstractJob);
            boolean incomplete = state instanceof IncompleteState;
            unit = Unit.INSTANCE;
            if (!incomplete) {
                debounceScope.result = unit;
                return unit;
            }
        } while (abstractJob.tryJoin(state) < 0);
        debounceScope.disposable = JobExtensions.invokeOnCompletion(abstractJob, true, new JoinCompletion(abstractJob, debounceScope, 1));
        return unit;
    }
}
