/*
 * Publishes StateEvent values into one FlowFactory channel, either through emit, whose suspension
 * is passed up, or through a non-suspending offer.
 */
package unnamed;

public final class DelayedAction {
    public final DatabaseSource channel = FlowFactory.create(16, 1);

    public final Object emitState(StateEvent state, Continuation continuation) {
        Object result = this.channel.emit(state, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.a;
    }

    public final void updateState(StateEvent state) {
        this.channel.offer(state);
    }
}
