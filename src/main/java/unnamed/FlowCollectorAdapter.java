/*
 * Adapts a jr flow so that collecting it wraps the collector in an AlarmFlowTransformer whose mode
 * code depends on variant. It then delegates to the flow's a method with the same continuation.
 */
package unnamed;

public final class FlowCollectorAdapter implements Flow2 {
    public final int variant;
    public final jr flow;

    @Override
    public final Object collect(FlowCollector2 collector, Continuation2 continuation) {
        // Variants 0, 1, 2 and 3 map to codes 4, 5, 6 and 12; any other variant maps to 13, so
        // variant 7 also uses 13.
        switch (this.variant) {
            case 0:
                Object collect = this.flow.a(new AlarmFlowTransformer(collector, 4), continuation);
                // A COROUTINE_SUSPENDED result is passed back so the caller suspends; any other
                // result is replaced by li3.a.
                if (collect != m50.COROUTINE_SUSPENDED) {
                    return li3.a;
                }
                return collect;
            case 1:
                Object collect2 = this.flow.a(new AlarmFlowTransformer(collector, 5), continuation);
                if (collect2 != m50.COROUTINE_SUSPENDED) {
                    return li3.a;
                }
                return collect2;
            case 2:
                Object collect3 = this.flow.a(new AlarmFlowTransformer(collector, 6), continuation);
                if (collect3 != m50.COROUTINE_SUSPENDED) {
                    return li3.a;
                }
                return collect3;
            case 3:
                Object collect4 = this.flow.a(new AlarmFlowTransformer(collector, 12), continuation);
                if (collect4 != m50.COROUTINE_SUSPENDED) {
                    return li3.a;
                }
                return collect4;
            default:
                Object collect5 = this.flow.a(new AlarmFlowTransformer(collector, 13), continuation);
                if (collect5 != m50.COROUTINE_SUSPENDED) {
                    return li3.a;
                }
                return collect5;
        }
    }

    public FlowCollectorAdapter(jr flow, int i) {
        this.variant = i;
        this.flow = flow;
    }
}
