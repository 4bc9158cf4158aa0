/*
 * Implements a Flow whose collect behaviour depends on which constructor was used, since each
 * constructor also sets kind. Kind 0 combines a FlowSharer with another flow through the
 * transform. Kind 1 collects a flow through a ForwardingCollector that also holds a
 * WorkDatabase_Impl and a DatabaseMapper. Kind 2 collects a FlowOperator through a
 * ForwardingCollector that holds a StateSource and an ActivityContext.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class CombineFlowCollector implements Flow {

    public final int kind;
    /**
     * The roles of source, other and transform differ per kind, and collect casts them according
     * to kind.
     */
    public final Object source;
    public final Object other;
    public final Object transform;

    public CombineFlowCollector(FlowSharer flowSharer, Flow flow, Function3 function3) {
        this.kind = 0;
        this.source = flowSharer;
        this.other = flow;
        this.transform = (SuspendLambdaBase) function3;
    }

    @Override
    public final Object collect(EventCollector flowCollector, Continuation continuation) {
        Flow[] objArr;
        int i = this.kind;
        Object collect;
        switch (i) {
            case 0:
                objArr = new Flow[]{(FlowSharer) this.source, (Flow) this.other};
                Object r = FlowCombiner.combine(continuation, flowCollector, ArrayFactories.nulls, new CombineTransform((Function3) (SuspendLambdaBase) this.transform, null), objArr);
                // COROUTINE_SUSPENDED is passed up unchanged so that the caller suspends; any
                // completed result is reported as Unit.
                if (r != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    r = Unit.INSTANCE;
                }
                return r;
            case 1:
                // Here the collected flow is other, while source holds the database.
                collect = ((Flow) this.other).collect(new ForwardingCollector(flowCollector, (WorkDatabase_Impl) this.source, (DatabaseMapper) this.transform, 2), continuation);
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            default:
                collect = ((FlowOperator) this.source).collect(new ForwardingCollector(flowCollector, (StateSource) this.other, (ActivityContext) this.transform, 4), continuation);
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
        }
    }

    public CombineFlowCollector(FlowOperator flowOperator, StateSource stateSource, ActivityContext activityContext) {
        this.kind = 2;
        this.source = flowOperator;
        this.other = stateSource;
        this.transform = activityContext;
    }

    /**
     * Stores flow in other and the database in source, the reverse of their argument order.
     */
    public CombineFlowCollector(Flow flow, WorkDatabase_Impl workDatabase_Impl, DatabaseMapper databaseMapper) {
        this.kind = 1;
        this.other = flow;
        this.source = workDatabase_Impl;
        this.transform = databaseMapper;
    }
}
