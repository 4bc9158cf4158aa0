/*
 * One class plays many roles: each instance holds a single delegate in value, and kind records
 * which one it is. Every interface method casts value to the type it needs, so an instance works
 * only for the methods that fit its delegate. Any other call throws ClassCastException.
 * Constructors fix kind and build or accept the delegate. get, toString and invokeFunction branch
 * on kind, while the other methods rely on the cast alone.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ManagedPageHolder
        implements ScrollTarget, ScrollAnimator,
        TaskCanceller,
        ValueSupplier,
        AssetLoaderProvider,
        ByteSource,
        Mapper,
        ValueSource,
        Scrollable {

    /**
     * Only constructors set it, for example 21 for a wrapped stream, 18 for a frozen map and 4 for
     * a DepthSortedSet. get, toString and invokeFunction read it.
     */
    public final int kind;
    public Object value;

    @Override
    public Object get() {
        // Kind 11 builds an IntentProducer from the FactoryArgs' source and factory. Every other
        // kind treats value as a ResultCache and copies its seven fields into a new
        // ResultSnapshot, so each call returns a fresh object.
        switch (this.kind) {
            case 11:
                final FactoryArgs h = (FactoryArgs) this.value;
                return new IntentProducer(
                        (RequestSource) h.source,
                        (GameIntentFactory) h.factory);
            default:
                final ResultCache c = (ResultCache) this.value;
                return new ResultSnapshot(
                        c.owner,
                        c.isBottom,
                        c.isTop,
                        c.visibility,
                        c.extent,
                        c.snapshotGuids,
                        c.flags);
        }
    }

    @Override
    public Object resetAndReturn() {
        final Task2 t = (Task2) this.value;
        t.reset();
        return t;
    }

    @Override
    public boolean onDrag(final float deltaDp) {
        // A zero delta reports that no drag was handled and leaves any running scroll animation
        // alone.
        if (deltaDp == 0.0f) return false;

        reset();

        final NestedScrollView s = (NestedScrollView) value;
        // The cast truncates toward zero: 3.7 passes 3 and -0.4 passes 0, yet the method still
        // returns true.
        s.j((int) deltaDp);
        return true;
    }

    @Override
    public void requestFrames(final long framesCount) {
        final BufferedRequest r = (BufferedRequest) this.value;
        // A negative count is reported through Check.illegalArgument. The return after it applies
        // only if that call comes back.
        if (framesCount < 0) {
            Check.illegalArgument(StringUtils.concat("n >= 0 required but it was ", framesCount));
            return;
        }
        if (framesCount == 0L) return;

        final TimeSpan scope = r.subscriber;
        AtomicInteger state;
        do {
            int stateValue = r.state.get();

            // In state 1 or 3, or once the subscriber is cancelled, the request does nothing.
            if (stateValue == 1 || stateValue == 3 || scope.status.cancelled) {
                return;
            }
            state = r.state;
            if (stateValue == 2) {
                // Only the thread whose compare-and-set moves 2 to 3 delivers, so r.value reaches
                // the subscriber at most once. finish follows only if the subscriber is still not
                // cancelled after delivery.
                if (state.compareAndSet(2, 3)) {
                    scope.deliver(r.value);
                    if (!scope.status.cancelled) {
                        scope.finish();
                        return;
                    }
                }
                return;
            }
        } while (!state.compareAndSet(0, 1));
    }

    @Override
    public float getOffset() {
        return -((NestedScrollView) value).getVerticalScrollFactorCompat();
    }

    @Override
    public ScrollAnimation createScrollAnimation(final AnimationOwner scrollSpec) {
        return new ScrollAnimationHolder((ManagedPageHolder) value);
    }

    @Override
    public void reset() {
        ((NestedScrollView) value).d.abortAnimation();
    }

    /**
     * Schedules a prefetch of the page at index. It reads the pager config, builds a PrefetchTask
     * with that config's child constraints, queues it on the prefetch context's dispatcher and
     * returns it. When the prefetch state has no context, it returns EdgeTreatment2.UNSET instead.
     */
    public static PrefetchRequest schedulePrefetch(final ManagedPageHolder holder, final int index) {
        final ItemState element = (ItemState) holder.value;
        StateSnapshot configProfilerScope = ResultUtils.current();
        final EventCallback e = configProfilerScope != null ? configProfilerScope.getObserver() : null;
        // ResultUtils.restore runs in the finally block, so it receives the saved value even when
        // getValue throws.
        final StateSnapshot saved = ResultUtils.makeCurrent(configProfilerScope);

        PagerConfig d;
        try {
            d = (PagerConfig) element.layoutInfo.getValue();
        } finally {
            ResultUtils.restore(configProfilerScope, saved, e);
        }

        final PrefetchState state = element.prefetchState;
        final long m = d.childConstraints;
        final boolean isScrollingForward = element.scrollingForward;
        final PredicateFunction children = new PredicateFunction(index, d);
        final PrefetchContext request = state.context;

        if (request != null) {
            GameIntentFactory pagerOps = state.factory;
            final TaskDispatcher dispatcher = (TaskDispatcher) request.dispatcher;
            boolean isPending = dispatcher instanceof PendingDispatcher;

            final PrefetchTask task = new PrefetchTask(request, index, pagerOps, children);
            task.constraints = new MeasureConstraints(m);

            if (isPending) {
                PendingDispatcher annotation = (PendingDispatcher) dispatcher;

                // Forward scrolling queues the entry with 1 and backward scrolling with 0. Both
                // paths then post the dispatcher.
                if (isScrollingForward) {
                    annotation.queue.add(new PrefetchEntry(
                            1,
                            task));
                    // The scheduled flag lets several prefetches queued before the dispatcher runs
                    // share a single post to its host.
                    if (!annotation.scheduled) {
                        annotation.scheduled = true;
                        annotation.host.post(annotation);
                    }
                } else {
                    annotation.queue.add(new PrefetchEntry(
                            0,
                            task));
                    if (!annotation.scheduled) {
                        annotation.scheduled = true;
                        annotation.host.post(annotation);
                    }
                }
            } else {
                dispatcher.schedule(task);
            }

            Trace.setCounter("compose:lazy:schedule_prefetch:index", index);
            return task;
        }

        // Without a prefetch context nothing is scheduled, and callers get the UNSET marker
        // instead of a task.
        return EdgeTreatment2.UNSET;
    }

    @Override
    public Object map(final Object obj) {
        final Pair2 profile = (Pair2) obj;
        // Adds ValueCounter.KEY to the incoming pair with plus before the transformer sees it. The
        // transformer's result must be a Pair2.
        return (Pair2) ((ValueTransformer) value).transform(profile.plus(ValueCounter.KEY));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 4 holds a DepthSortedSet and prints that set's string. Other kinds use Object's
            // default.
            case 4:
                return ((DepthSortedSet) value).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void cancelTask() {
        final Task2 annotation =
                (Task2) value;

        annotation.release();
    }

    @Override
    public long computeScrollRange() {
        final ScrollableLayoutNode scrollProvider =
                (ScrollableLayoutNode) value;
        // 16L counts as no result, and each source is tried in turn until one differs from it. For
        // example, parent 16 and ScrollSpec 40 returns 40.
        final long l = scrollProvider.parentNode.computeScrollRange();
        if (l != 16L) return l;

        final ScrollSpec spec = (ScrollSpec) Objects2.currentValueOf(scrollProvider, SpecKeys.LOCAL);
        if (spec != null) {
            final long customColor = spec.value;
            if (customColor != 16L) return customColor;
        }

        // The last fallback is the Color2 under Defaults2.LOCAL, returned even if it is 16L too.
        return ((Color2) Objects2.currentValueOf(scrollProvider, Defaults2.LOCAL)).value;
    }

    @Override
    public void attachDialogContent(Object dialogRef) {
        final Object parentComposition = dialogRef;
        FragmentDialog $receiver = (FragmentDialog) this.value;
        if (parentComposition != null && $receiver.mShowsDialog) {
            final View compPanel = $receiver.requireView();
            // The view is attached to the dialog only while it has no parent; a view already in a
            // container is reported as an illegal state. With no dialog, the view is left where it
            // is.
            if (compPanel.getParent() == null) {
                if ($receiver.mDialog != null) {
                    if (FragmentManagerUtils.isLoggingEnabled(3)) {
                        Log.d(
                                "FragmentManager",
                                "DialogFragment " + this + " setting the content view on " + String.valueOf($receiver.mDialog)
                        );
                    }
                    $receiver.mDialog.setContentView(compPanel);
                }
            } else {
                Check.illegalState("DialogFragment can not be attached to a container view");
            }
        }
    }

    public ManagedPageHolder(final InputStream inputStream, final TextCodec textCodec) {
        this.kind = 21;
        final Task2 stream = new Task2(inputStream, textCodec);
        this.value = stream;
        // 5242880 is 5 × 1024 × 1024, the read limit passed to the stream's mark.
        stream.mark(5242880);
    }

    public Deferred createDeferredResult() {
        final DispatcherRegistry registry = DispatcherRegistry.getInstance();

        // With exactly one registry entry, the result is complete at once with true. Otherwise a
        // value made from FALSE is returned, and a callback holding it and this holder is
        // registered.
        if (registry.count() == 1) return new CompletedDeferred(true);

        final DeferredValue deferred = Deferreds.completed(Boolean.FALSE);
        registry.register(new DeferredCallback(deferred, this));

        return deferred;
    }

    public void addNode(final LayoutNode N) {
        if (!N.isAttached()) {
            // An unattached node is only reported and is then added anyway; removeNode treats the
            // remove case the same way.
            Diagnostics.report(
                "DepthSortedSet.add called on an unattached node"
            );
        }

        ((DepthSortedSet) this.value).add(N);
    }

    public boolean removeNode(final LayoutNode N) {
        if (!N.isAttached()) {
            Diagnostics.report(
                    "DepthSortedSet.remove called on an unattached node"
            );
        }

        return ((DepthSortedSet) this.value).remove(N);
    }

    public ManagedPageHolder(MapHolder MapHolder) {
        this.kind = 18;
        // Copies the entries into a new HashMap before wrapping it. Later changes to
        // MapHolder.entries do not show here, and callers cannot change this map.
        this.value = Collections.unmodifiableMap(new HashMap(MapHolder.entries));
    }

    public ManagedPageHolder(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    public ManagedPageHolder(TextView Label) {
        this.kind = 10;
        this.value = new TextWatcherAdapter(Label);
    }

    public ManagedPageHolder(EditText EditText) {
        this.kind = 9;
        this.value = new TextFieldHolder(EditText, 5);
    }

    public ManagedPageHolder(ViewContext ViewContext, MazeGestureListener YoAxisDragListener) {
        this.kind = 17;
        this.value = new GestureDetector(ViewContext, YoAxisDragListener, (Handler) null);
    }

    public ManagedPageHolder(Context c) {
        this.kind = 22;
        this.value = new ContextHolder(c, 6);
    }

    public Object invokeFunction(final Object... args) {
        // Kind 15 holds a BinaryOp that takes exactly two arguments, and every other kind is
        // treated as a TernaryOp that takes three. A wrong count is reported and null is returned.
        switch (this.kind) {
            case 15:
                if (args.length != 2) {
                    Check.illegalArgument("Func2 expecting 2 arguments.");
                    return null;
                }
                return ((BinaryOp) this.value).apply(args[0], args[1]);
            default:
                if (args.length != 3) {
                    Check.illegalArgument("Func3 expecting 3 arguments.");
                    return null;
                }
                return ((TernaryOp) this.value).apply(args[0], args[1], args[2]);
        }
    }

    public ManagedPageHolder(int kind) {
        this.kind = kind;
        // Each kind wraps its own delegate in value
        switch (kind) {
            case 1:
                value =
                        Handler.createAsync(
                                Looper.getMainLooper()
                        );
                return;
            case 4:
                value =
                        new DepthSortedSet(DensityUnits.DEFAULT);
                return;
            case 5:
                value =
                        new ConcurrentHashMap(16);
                return;
            case 14:
                value = null;
                return;
            case 20:
                // Kind 20 nests another holder of kind 28, which holds a DelayedValue of 500.
                value = new ManagedPageHolder(28);
                return;
            case 25:
                ValuesStore e = new ValuesStore();
                value = e;

                if (!e.installed) {
                    if (e.entered) {
                        CompositionErrors.warn("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    e.enter();
                    e.entered = true;
                }

                return;
            case 28:
                value = new DelayedValue(500L);
                return;
            default:
                return;
        }
    }
}
