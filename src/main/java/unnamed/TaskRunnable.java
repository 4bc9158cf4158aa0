/*
 * Packs many small deferred actions into one Runnable. The kind field picks which branch of run()
 * executes, and target and argument carry that branch's two objects, cast to whatever types the
 * branch expects. A caller builds an instance with one of the constructors and hands it to an
 * executor, handler or view queue, and run() then performs one action. Examples are delivering a
 * finished future, opening an overflow popup, scheduling work, acting on a swiped list item,
 * draining a bounded dispatcher or reporting a billing timeout. Only the swipe branch and the
 * dispatcher branch reuse the instance: the first reposts itself until animations end, and the
 * second swaps argument for each next task.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjd;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and toString(). Values 0 to 16 each have their own case, and any
     * other value falls to the item-query timeout branch.
     */
    public final int kind;
    /**
     * Not final because the kind 6 branch replaces it with each next task it takes from the
     * dispatcher.
     */
    public Object argument;
    /**
     * Its type and role depend on kind. For most kinds it is the receiver of the action, but for
     * kind 8 it is the value handed to the consumer in argument.
     */
    public final Object target;

    /**
     * Builds the swipe-handling action (kind 5), with the helper in target and the animation in
     * argument.
     */
    public TaskRunnable(SwipeTouchHelper target, SwipeAnimation argument, int i) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    // Starts tracking the constraints of the work spec whose id is held in argument.
    private final void trackWorkSpec() {
        // Reads the spec id from argument, so this only works for instances built with a work spec
        // id as argument and a ForegroundTracker as target.
        SpecRegistry registry = ((ForegroundTracker) this.target).workContext.specRegistry;
        String workSpecId = (String) this.argument;
        Object lock;
        lock = registry.lock;
        WorkSpec spec;
        // The spec is looked up under the registry's lock, which is released before the tracker's
        // lock is taken, so this method never holds both locks at once.
        synchronized (lock) {
            SpecEntry entry = registry.findById(workSpecId);
            if (entry != null) {
                spec = entry.spec;
            } else {
                spec = null;
            }
        }
        // Ids that no longer resolve to a spec, and specs without constraints, are ignored and
        // nothing is tracked for them.
        if (spec != null && spec.hasConstraints()) {
            synchronized (((ForegroundTracker) this.target).lock) {
                ((ForegroundTracker) this.target).workSpecs.put(WorkSpecIds.generationalIdOf(spec), spec);
                ForegroundTracker tracker = (ForegroundTracker) this.target;
                // The job is launched on the task executor's dispatcher with the tracker as its
                // listener. It is stored under the same generational id as the spec, inside the
                // same lock, so both maps gain their entries together.
                TrackingJob job = ConstraintJobs.launch(tracker.constraintsTracker, spec,
                        (kotlinx.coroutines.a) ((TaskExecutor) tracker.taskExecutor).dispatcher, tracker);
                ((ForegroundTracker) this.target).trackedJobs.put(WorkSpecIds.generationalIdOf(spec), job);
            }
            return;
        }
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        // Shared scratch value: kind 6 uses it to count tasks run in a row, and kind 12 uses it as
        // an interrupted flag. Every other branch leaves it at 0.
        int i = 0;
        switch (currentKind) {
            // Delivers an already finished future to a callback. An ExecutionException is
            // unwrapped so the callback sees the task's own cause, and any other throwable from
            // getDone is passed on as is.
            case 0:
                {
                    ResultCallback callback = (ResultCallback) this.target;
                    ObservableFuture future = (ObservableFuture) this.argument;
                    Object value;
                    try {
                        value = FutureValues.getDone(future);
                    } catch (ExecutionException e) {
                        callback.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        callback.onFailure(e);
                        return;
                    }
                    // onSuccess is called outside the try, so an exception thrown by the callback
                    // itself is never reported back through onFailure.
                    callback.onSuccess(value);
                    return;
                }
            // Opens a pending overflow popup. The menu callback is notified first, and the popup
            // is shown only while the menu view is still attached to a window, meaning it has a
            // window token.
            case 1:
                {
                    OverflowPopup popup = (OverflowPopup) this.argument;
                    OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.target;
                    MenuModel menu = presenter.menu;
                    if (menu != null) {
                        MenuModelCallback callback = menu.callback;
                        if (callback != null) {
                            callback.onModeChanged(menu);
                        }
                    }
                    View menuView = (View) presenter.menuView;
                    if (menuView != null && menuView.getWindowToken() != null) {
                        // If tryShow fails but an anchor exists, the popup is shown explicitly at
                        // offset 0,0. With no anchor, the popup is not recorded on the presenter.
                        if (!popup.tryShow()) {
                            if (popup.anchorView != null) {
                                popup.show(0, 0, false, false);
                                presenter.overflowPopup = popup;
                            }
                        } else {
                            presenter.overflowPopup = popup;
                        }
                    }
                    // Cleared on every path, whether or not a popup was shown, because this posted
                    // action has now run.
                    presenter.postedOpenRunnable = null;
                    return;
                }
            // Hands the loaded typeface to the request's target, or does nothing if that target is
            // null.
            case 2:
                {
                    TypefaceRequest request = (TypefaceRequest) this.argument;
                    Typeface typeface = (Typeface) this.target;
                    TypefaceTarget typefaceTarget = (TypefaceTarget) request.target;
                    if (typefaceTarget != null) {
                        typefaceTarget.onTypefaceLoaded(typeface);
                    }
                    return;
                }
            // Logs the spec id, then passes the spec to the scheduler held by the delayed
            // scheduler.
            case 3:
                {
                    WorkLogger logger = WorkLogger.get();
                    String tag = DelayedWorkScheduler.TAG;
                    WorkSpec spec = (WorkSpec) this.argument;
                    logger.debug(tag, "Scheduling work " + spec.id);
                    ((DelayedWorkScheduler) this.target).scheduler.schedule(spec);
                    return;
                }
            // Runs a pool task on the current worker thread. When preventNetworkOperations is set,
            // the StrictMode policy makes any network call on this thread kill the process.
            case 4:
                {
                    PoolThreadFactory factory = (PoolThreadFactory) this.target;
                    if (factory.preventNetworkOperations) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                                .build());
                    }
                    // A throwable from the task never leaves the worker. It is logged only when
                    // the GlideExecutor tag is loggable at level 6 (Log.ERROR).
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable e) {
                        factory.throwableStrategy.getClass();
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                        }
                    }
                    return;
                }
            // Acts on a finished swipe only while the helper still has a recycler view, that
            // view's C field is true and the animation was not overridden. Otherwise the action
            // ends without reposting.
            case 5:
                {
                    SwipeAnimation animation = (SwipeAnimation) this.argument;
                    ItemHolder holder = animation.viewHolder;
                    SwipeTouchHelper helper = (SwipeTouchHelper) this.target;
                    RecyclerView recyclerView = helper.recyclerView;
                    if (recyclerView != null && recyclerView.C && !animation.overridden) {
                        int position = holder.getAbsolutePosition();
                        // Stays -1 unless the holder is still bound to the adapter currently set
                        // on its owning recycler view. This value is what the item lookup below
                        // receives.
                        int adapterPosition = -1;
                        // A holder with no absolute position is dropped without reposting.
                        if (position != -1) {
                            ItemAnimatorBase itemAnimator = helper.recyclerView.getItemAnimator();
                            // While the item animator is running, the scan is skipped and control
                            // goes straight to the repost below.
                            if (itemAnimator == null || !itemAnimator.isRunning()) {
                                ArrayList animations = helper.animations;
                                int size = animations.size();
                                int index = 0;
                                // Handle the swipe only once every running animation has ended.
                                while (true) {
                                    // All recorded animations have ended. The item is resolved and
                                    // acted on only if the fragment has a presenter.
                                    if (index >= size) {
                                        SwipeCallback callback = helper.callback;
                                        callback.getClass();
                                        holder.getClass();
                                        MainFragment fragment = (MainFragment) callback.fragment;
                                        if (fragment.hasPresenter()) {
                                            Presenter presenterRef = fragment.presenter;
                                            presenterRef.getClass();
                                            MainContract contract = (MainContract) presenterRef;
                                            ItemAdapter itemAdapter = fragment.getItemAdapter();
                                            if (holder.boundAdapter != null) {
                                                RecyclerView owner = holder.ownerRecyclerView;
                                                if (owner != null) {
                                                    ItemAdapterBase ownerAdapter = owner.getAdapter();
                                                    if (ownerAdapter != null) {
                                                        int ownerPosition = holder.ownerRecyclerView.I(holder);
                                                        if (ownerPosition != -1 && holder.boundAdapter == ownerAdapter) {
                                                            adapterPosition = ownerPosition;
                                                        }
                                                    }
                                                }
                                            }
                                            ListItem item = itemAdapter.differ.getItem(adapterPosition);
                                            MainPresenter presenter = (MainPresenter) contract;
                                            // Alarm items: launches a PresenterTask with the alarm
                                            // in the presenter's scope, then shows a snackbar with
                                            // duration 7000 whose undo action carries the alarm
                                            // id.
                                            if (item instanceof AlarmItem) {
                                                AlarmItem alarm;
                                                CoroutineBuilders.launch((CoroutineScopeHandle) presenter.scope, null, null,
                                                        new PresenterTask(presenter, alarm = (AlarmItem) item, null, 20), 3);
                                                ViewContract viewRef = (ViewContract) presenter.view;
                                                viewRef.getClass();
                                                BaseFragment baseFragment = (MainFragment) viewRef;
                                                String alarmId = alarm.alarmId;
                                                View view = baseFragment.requireView();
                                                int[] styleAttrs = AppSnackbar.STYLE_ATTRS;
                                                AppSnackbar snackbar = AppSnackbar.make(view,
                                                        view.getResources()
                                                        .getText(R.string.snackbar_alarm_removed_title), 7000);
                                                SnackbarLayout snackbarView = snackbar.view;
                                                // The action text is tinted and the background is
                                                // set before show(), so the snackbar appears already
                                                // styled.
                                                int color = baseFragment.requireContext().getColor(R.color.safety_orange);
                                                ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView()
                                                        .setTextColor(color);
                                                snackbar.setAction(R.string.common_undo,
                                                        new ActionClickListener(3, baseFragment, alarmId));
                                                snackbarView.setBackgroundResource(R.color.black_russian);
                                                snackbar.show();
                                                return;
                                            }
                                            // Tip items: the ad banner layout always logs
                                            // main_ad_dismiss, offers a remove-ads snackbar and
                                            // removes the item. Any other tip logs tip_swiped with
                                            // its tip id.
                                            if (item instanceof TipItem) {
                                                TipItem tip = (TipItem) item;
                                                String tipId = tip.tipId;
                                                int layoutId = tip.layoutId;
                                                AnalyticsTracker analytics = presenter.analytics;
                                                if (R.layout.viewholder_main_ad_banner == layoutId) {
                                                    ((FirebaseAnalytics) analytics.analyticsProvider.get())
                                                            .logEvent("main_ad_dismiss", null);
                                                    ViewContract viewRef = (ViewContract) presenter.view;
                                                    viewRef.getClass();
                                                    MainFragment mainFragment = (MainFragment) viewRef;
                                                    View view = mainFragment.requireView();
                                                    int[] styleAttrs = AppSnackbar.STYLE_ATTRS;
                                                    AppSnackbar snackbar = AppSnackbar.make(view,
                                                            view.getResources()
                                                            .getText(R.string.snackbar_remove_ads_title), 5000);
                                                    SnackbarLayout snackbarView = snackbar.view;
                                                    int color = mainFragment.requireContext().getColor(R.color.safety_orange);
                                                    ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView()
                                                            .setTextColor(color);
                                                    snackbar.setAction(R.string.snackbar_action_remove_ads,
                                                            new FragmentClickListener(mainFragment, 2));
                                                    snackbarView.setBackgroundResource(R.color.black_russian);
                                                    snackbar.show();
                                                    ViewContract removeTarget = (ViewContract) presenter.view;
                                                    removeTarget.getClass();
                                                    ((MainFragment) removeTarget).removeItem(item);
                                                } else {
                                                    analytics.getClass();
                                                    ((FirebaseAnalytics) analytics.analyticsProvider.get())
                                                            .logEvent("tip_swiped",
                                                                    BundleUtils.bundleOf(new KeyValuePair("tip", tipId)));
                                                    int state = tip.state;
                                                    // In any other state the tip stays in the list, but
                                                    // its id is still added to dismissedTips below.
                                                    if (state == 0 || state == 2) {
                                                        TipInteractor interactor = presenter.tipInteractor;
                                                        interactor.getClass();
                                                        ((TipRepository) interactor.repository).dismissTip(tipId);
                                                        ViewContract viewRef = (ViewContract) presenter.view;
                                                        viewRef.getClass();
                                                        ((MainFragment) viewRef).removeItem(item);
                                                    }
                                                }
                                                // Recorded for both the ad banner and ordinary tips,
                                                // whichever branch ran above.
                                                presenter.dismissedTips.add(tipId);
                                                return;
                                            }
                                        }
                                        // Reached for items that are neither alarms nor tips, or
                                        // when the fragment has no presenter; in that case nothing
                                        // happens.
                                        return;
                                    }
                                    // An animation that has not ended stops the scan, and control
                                    // falls through to the repost below.
                                    if (!((SwipeAnimation) animations.get(index)).ended) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            // Posts this same instance again, to retry once the animator is idle
                            // and every animation has ended.
                            helper.recyclerView.post(this);
                        }
                    }
                    return;
                }
            // Worker loop of a bounded dispatcher. It runs the current task and keeps pulling
            // tasks until nextTask returns null. A task's failure goes to the uncaught handler
            // with an empty context instead of ending the loop.
            case 6:
                try {
                    while (true) {
                        try {
                            ((Runnable) this.argument).run();
                        } catch (Throwable e) {
                            CoroutineExceptions.handleUncaught(EmptyContext.INSTANCE, e);
                        }
                        Runnable runnable = ((BoundedDispatcher) this.target).nextTask();
                        if (runnable == null) {
                            return;
                        }
                        // The next task is stored in argument, so that if this instance is
                        // redispatched below it resumes with that task and nothing is lost.
                        this.argument = runnable;
                        // After 16 tasks in a row, hand the worker back to the underlying dispatcher.
                        if (++i >= 16) {
                            BoundedDispatcher dispatcher = (BoundedDispatcher) this.target;
                            // The worker yields only when the delegate reports that a dispatch is
                            // needed. Otherwise i is never reset, so every later task repeats this
                            // check.
                            if (Dispatching.isDispatchNeeded(dispatcher.delegate, dispatcher)) {
                                BoundedDispatcher owner = (BoundedDispatcher) this.target;
                                Dispatching.dispatch(owner.delegate, owner, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Reached only by a throwable from outside the task itself, such as one from
                    // nextTask, dispatch or the uncaught handler. The running-worker count is
                    // lowered under the worker lock before the throwable is rethrown.
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.target;
                    synchronized (dispatcher.workerLock) {
                        BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(dispatcher);
                    }
                    throw e;
                }
            // Delivers a load result: cancelled tasks go to dispatchOnCancelled and all others to
            // dispatchOnLoadComplete. In both cases the status is set to 3 afterwards.
            case 7:
                {
                    LoadTask task = (LoadTask) this.target;
                    Object result = this.argument;
                    boolean cancelled = task.cancelled.get();
                    AsyncLoader loader = task.loader;
                    if (cancelled) {
                        loader.dispatchOnCancelled(task, result);
                    } else {
                        loader.dispatchOnLoadComplete(task, result);
                    }
                    task.status = 3;
                    return;
                }
            // The roles are reversed here: argument is the consumer and target is the value it
            // receives.
            case 8:
                ((ValueConsumer) this.argument).accept(this.target);
                return;
            // Resumes the continuation in target on the dispatcher held in argument.
            case 9:
                ((ResumableContinuation) this.target).resumeOnDispatcher((TaskDispatcher) this.argument);
                return;
            // Runs one task of a serial executor. The finally block schedules the next task under
            // the executor's lock even when this task throws, so a failure never stops the queue.
            case 10:
                try {
                    ((Runnable) this.target).run();
                } finally {
                    synchronized (((SerialExecutor) this.argument).lock) {
                        ((SerialExecutor) this.argument).scheduleNext();
                    }
                }
                return;
            case 11:
                trackWorkSpec();
                return;
            // Bridges a future to a continuation. A cancelled future cancels the continuation, and
            // otherwise the future's value or failure resumes it.
            case 12:
                {
                    Future future = (ObservableFuture) this.argument;
                    boolean cancelled = future.isCancelled();
                    ResumableContinuation continuation = (ResumableContinuation) this.target;
                    if (!cancelled) {
                        Object value;
                        // get() is retried after each InterruptedException. Because i records that
                        // an interrupt happened, the thread's interrupt flag is restored on every
                        // exit, whether normal or exceptional.
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException e) {
                                // Remember the interrupt and keep waiting for the result.
                                i = 1;
                            } catch (ExecutionException e) {
                                if (i != 0) {
                                    Thread.currentThread().interrupt();
                                }
                                // The continuation receives the ExecutionException's cause, not
                                // the wrapper, inside a FailureResult.
                                Throwable cause = e.getCause();
                                cause.getClass();
                                continuation.resumeWith(new FailureResult(cause));
                                return;
                            } catch (Throwable e) {
                                if (i != 0) {
                                    Thread.currentThread().interrupt();
                                }
                                throw e;
                            }
                        }
                        if (i != 0) {
                            Thread.currentThread().interrupt();
                        }
                        continuation.resumeWith(value);
                        return;
                    }
                    continuation.cancel(null);
                    return;
                }
            // Timeout report for an outcome listener. It logs a failure with code 3, the TIMEOUT
            // outcome and the EXECUTE_ASYNC_TIMEOUT reason, then passes TIMEOUT to the listener.
            case 13:
                {
                    BillingClientWrapper client = (BillingClientWrapper) this.argument;
                    OutcomeListener listener = (OutcomeListener) this.target;
                    zzjd reason = zzjd.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome outcome = BillingOutcomes.TIMEOUT;
                    client.logFailure(3, outcome, reason);
                    listener.onOutcome(outcome);
                    return;
                }
            // Forwards a billing outcome to the broadcast manager's listener, with null as the
            // second argument. With no listener holder set, it only calls zzc.zzo with a message.
            case 14:
                {
                    BillingClientWrapper client = (BillingClientWrapper) this.argument;
                    BillingOutcome outcome = (BillingOutcome) this.target;
                    ListenerHolder holder = client.broadcastManager.listenerHolder;
                    BroadcastManager manager = client.broadcastManager;
                    if (holder != null) {
                        BinaryFunction listener = manager.listenerHolder.listener;
                        outcome.getClass();
                        listener.invoke(outcome, null);
                    } else {
                        zzc.zzo("BillingClient", "No valid listener is set in BroadcastManager");
                    }
                    return;
                }
            // Timeout guard for an async billing future. A future that is already done or
            // cancelled is left alone.
            case 15:
                {
                    Future future = (Future) this.argument;
                    // An unfinished future is cancelled with interruption, zzc.zzo is called, and
                    // then the optional timeout callback runs.
                    if (!future.isDone() && !future.isCancelled()) {
                        Runnable onTimeout = (Runnable) this.target;
                        future.cancel(true);
                        zzc.zzo("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                    return;
                }
            // Timeout report for a details query. It logs a failure with code 7, then gives the
            // listener TIMEOUT and a DetailsResult built from two zzbw.zzk() values.
            case 16:
                {
                    BillingClientWrapper client = (BillingClientWrapper) this.argument;
                    QueryListener listener = (QueryListener) this.target;
                    zzjd reason = zzjd.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome outcome = BillingOutcomes.TIMEOUT;
                    client.logFailure(7, outcome, reason);
                    listener.onDetailsQueried(outcome, new DetailsResult(zzbw.zzk(), zzbw.zzk()));
                    return;
                }
            // Every kind without its own case: logs a failure with code 9, then gives the items
            // listener TIMEOUT and zzbw.zzk().
            default:
                {
                    BillingClientWrapper client = (BillingClientWrapper) this.argument;
                    QueryListener listener = (QueryListener) this.target;
                    zzjd reason = zzjd.EXECUTE_ASYNC_TIMEOUT;
                    BillingOutcome outcome = BillingOutcomes.TIMEOUT;
                    client.logFailure(9, outcome, reason);
                    listener.onItemsQueried(outcome, zzbw.zzk());
                    return;
                }
        }
    }

    /**
     * Kind 0 prints the class's simple name followed by the callback. Every other kind uses
     * Object's default form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                {
                    ToStringHelper helper = new ToStringHelper(TaskRunnable.class.getSimpleName());
                    ResultCallback callback = (ResultCallback) this.target;
                    // The new holder is linked after the helper's current tail and then becomes
                    // the tail, so the callback is appended to the helper's output.
                    ValueHolder holder = new ValueHolder(11, false);
                    ((ValueHolder) helper.tail).next = holder;
                    helper.tail = holder;
                    holder.value = callback;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Takes target before argument. Callers must choose between this constructor and the next one
     * so that each object lands in the field the chosen kind casts.
     */
    public TaskRunnable(int kind, Object target, Object argument, boolean swapped) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes argument before target, the reverse order of the constructor above.
     */
    public TaskRunnable(int kind, Object argument, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }
}
