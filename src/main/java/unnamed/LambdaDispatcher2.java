/*
 * One EventCallback class serving many unrelated callbacks: the constructor captures a target and
 * a kind, and invoke casts its argument and the target to the types that kind expects, then runs
 * that kind's action. Kinds 0 to 16 each have a case and any other kind runs the default branch,
 * so pairing a kind with the wrong target type fails with ClassCastException at the cast. Three
 * longer cases live in private helpers that receive both values already cast.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.tips.TipModel;

import java.util.List;
import java.util.concurrent.CancellationException;

public final class LambdaDispatcher2 implements EventCallback {
    public final int kind;
    public final Object target;

    public LambdaDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                return updateText((CharSequence) obj, (PresenterFragment) obj2);

            case 1:
                return collectPrefetchState((PrefetchModifierNode) obj, (ValueHolder2) obj2);

            case 2:
                ((Sink2) obj2).send(obj);
                return Unit.INSTANCE;

            case 3:
                return onEffectJobCompleted((Throwable) obj, (EffectRecomposer) obj2);

            case 4:
                ((ActionFlow) obj2).dispatch(obj);
                return Unit.INSTANCE;

            case 5:
                // A null predicate lets every value through by returning true.
                Key key = ((FilterHolder) obj2).predicate;
                return Boolean.valueOf(key != null ? key.test(obj) : true);

            case 6:
                ((ValueSink) obj2).accept(obj);
                return Unit.INSTANCE;

            case 7: {
                VisibleItem item = (VisibleItem) obj2;
                Long frameTime = (Long) obj;
                return item.isVisible();
            }

            case 8:
                ((CollectionHolder) obj2).remove(obj);
                return Unit.INSTANCE;

            case 9: {
                FloatHolder floatHolder = (FloatHolder) obj2;
                float floatValue = (Float) obj;
                MutableIntState state = floatHolder.state;
                // Adds the delta and the fraction left over from earlier calls, clamps to
                // 0..limit, stores the rounded part in the int state and keeps the remainder.
                // Example: state 10, delta 2.7, residual 0, limit 100 gives target 12.7, state 13,
                // residual -0.3 and returns 2.7; with limit 12 it clamps to 12, consumes 2 and
                // returns 2 rather than the full delta.
                float target = state.get() + floatValue + floatHolder.residual;
                float clamped = BaseSingleton.clamp(target, 0.0f, floatHolder.limit.get());
                boolean outOfRange = target != clamped;
                float consumed = clamped - state.get();
                int round = Math.round(consumed);
                state.set(state.get() + round);
                // keep the fractional part for the next call
                floatHolder.residual = consumed - round;
                return outOfRange ? consumed : floatValue;
            }

            case 10: {
                Owner owner = (Owner) obj2;
                Offset offset = (Offset) obj;
                // Asks owner to adjust the packed offset between its start and end, then wraps the
                // packed result in a new Offset.
                long packedValue = owner.adjust(owner.start, offset.packedValue, owner.end);
                return new Offset(packedValue);
            }

            case 11: {
                WorkerSpecBuilder builder = (WorkerSpecBuilder) obj2;
                // Null check on the argument; the result comes from builder.invoke alone.
                obj.getClass();
                return builder.invoke();
            }

            case 12: {
                ObjectHashSet set = (ObjectHashSet) obj2;
                // TrackedState values get markRead(4) before joining the set; any other object is
                // added as it is.
                if (obj instanceof TrackedState) {
                    ((TrackedState) obj).markRead(4);
                }
                set.add(obj);
                return Unit.INSTANCE;
            }

            case 13: {
                Tracker tracker = (Tracker) obj2;
                // All slot access happens under tracker.lock; a missing holder is created and put
                // in slot.map under the slot key before record runs, so later calls reuse it.
                synchronized (tracker.lock) {
                    SlotReference slot = tracker.slot;
                    slot.getClass();
                    Object slotKey = slot.key;
                    slotKey.getClass();
                    int token = slot.token;
                    StateHolder holder = slot.holder;
                    if (holder == null) {
                        holder = new StateHolder();
                        slot.holder = holder;
                        slot.map.put(slotKey, holder);
                    }
                    slot.record(obj, token, slotKey, holder);
                }
                return Unit.INSTANCE;
            }

            case 14: {
                BiFunctionCallback callback = (BiFunctionCallback) obj2;
                ValueConverter converter = Converters.standard;
                AnimatedValue value = (AnimatedValue) obj;
                // Passes the current state value and the target run back through the standard
                // converter's reverse function.
                callback.invoke(value.state.getValue(), converter.reverse.invoke(value.target));
                return Unit.INSTANCE;
            }

            case 15: {
                TipFilter tipFilter = (TipFilter) obj2;
                String id = (String) obj;
                TipModel.Companion companion = TipModel.Companion;
                // Null check on the id before the lookup, which also takes the filter's name.
                id.getClass();
                return companion.fromId(id, tipFilter.name);
            }

            case 16: {
                SwitchProvider provider = (SwitchProvider) obj2;
                ViewEvent event = (ViewEvent) obj;
                return new SwitchAction(provider, 4);
            }

            default: {
                ErrorHolder errorHolder = (ErrorHolder) obj2;
                Boolean shown = (Boolean) obj;
                errorHolder.getClass();
                // Builds a flow around an ErrorAlertTask bound to the holder with argument 0.
                return FlowBuilders.create(new ErrorAlertTask(errorHolder, 0));
            }
        }
    }

    private Unit updateText(CharSequence charSequence, PresenterFragment presenterFragment) {
        OnCollectionChanged presenter = presenterFragment.presenter;
        presenter.getClass();
        // The presenter must be a TextPresenter; any other type throws ClassCastException here.
        TextPresenter textPresenter = (TextPresenter) presenter;
        String text = charSequence.toString();
        text.getClass();
        MutableState state = textPresenter.state;
        state.getClass();
        // Stores the plain String from toString, not the CharSequence itself, so any styling spans
        // are dropped.
        state.setValue(null, text);
        return Unit.INSTANCE;
    }

    private TraversalState collectPrefetchState(PrefetchModifierNode prefetchModifierNode, ValueHolder2 valueHolder2) {
        PrefetchState prefetchState = ((TraversablePrefetchStateModifierNode) prefetchModifierNode).prefetchState;
        List list = (List) valueHolder2.value;
        // The first prefetch state starts a list through Preconditions.asList and later ones are
        // appended, with the list kept in valueHolder2 between calls.
        if (list != null) {
            list.add(prefetchState);
        } else {
            list = Preconditions.asList(new PrefetchState[]{prefetchState});
        }
        valueHolder2.value = list;
        return TraversalState.SkipSubtreeAndContinueTraversal;
    }

    private Unit onEffectJobCompleted(Throwable th, EffectRecomposer effectRecomposer) {
        // The completion cause th is attached to one CancellationException that both branches use.
        CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
        cancellationException.initCause(th);
        synchronized (effectRecomposer.lock) {
            Job job = effectRecomposer.job;
            // With a live job the state moves to ShuttingDown, the job is cancelled, runner is
            // cleared and a completion handler is queued; with no job the exception is stored as
            // error and the state goes straight to ShutDown. Both run under effectRecomposer.lock
            // so these fields change together.
            if (job != null) {
                effectRecomposer.state.setValue(null, RecomposerState.ShuttingDown);
                job.cancel(cancellationException);
                effectRecomposer.runner = null;
                job.invokeOnCompletion(new DispatchLambda(16, effectRecomposer, th));
            } else {
                effectRecomposer.error = cancellationException;
                effectRecomposer.state.setValue(null, RecomposerState.ShutDown);
            }
        }
        return Unit.INSTANCE;
    }
}
