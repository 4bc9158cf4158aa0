/*
 * Each call to invoke casts the captured first and second values and the incoming argument to the
 * types its case expects, so pairing a kind with the wrong captures ends in a ClassCastException.
 * The cases post a missed-alarm notification, delete, update or insert Store rows in SQLite and
 * then announce the change, manage NFC and barcode subscriptions, wire lifecycle observers and
 * view attach listeners, and keep coroutine, animation and user-record state. Cases 7, 8, 24, 25
 * and the default return a LambdaResult built from a numeric tag and the same captures. The other
 * cases return Unit.INSTANCE or a value built in that case. The fields are final and set only in
 * the constructor, so one instance always runs the same case.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;
import com.cyvalor.puzzlealarmclock.features.settings.SettingsActivityImpl;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

// Callback whose body is chosen by kind, capturing up to two values.
public final class DispatchLambda implements EventCallback {
    /**
     * Kinds 0 through 27 each have their own case; any other value falls to the default
     * view-attach case.
     */
    public final int kind;
    /**
     * Expected type depends on kind and is never checked before the cast, e.g. kind 10 needs a
     * Store here and a String id in second.
     */
    public final Object first;
    public final Object second;

    public DispatchLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        ResultValue resultValue;
        switch (kind) {
            case 0: {
                Interactor interactor = (Interactor) this.first;
                Request request = (Request) this.second;
                Throwable error = (Throwable) value;
                // The Throwable is cast but never read, so the request runs whether the error is
                // null or not.
                interactor.execute(request);
                return Unit.INSTANCE;
            }
            case 1: {
                AlarmScheduler2 scheduler = (AlarmScheduler2) this.first;
                AlarmModel alarm = (AlarmModel) this.second;
                Integer missedMinutes = (Integer) value;
                // The notifier comes from the scheduler's provider on each call, and its context
                // serves every resource lookup below.
                AlarmNotifier notifier = (AlarmNotifier) scheduler.notifierProvider.get();
                String alarmId = alarm.id();
                AlarmStateModel alarmState = alarm.getAlarmState();
                // An alarm with no saved state has its time computed from the alarm itself;
                // otherwise the time stored in its state is shown.
                LocalDateTime scheduledTime = alarmState == null
                        ? AlarmStateFactory.calculateScheduledTime(alarm)
                        : alarmState.getScheduledTime();
                int minutes = missedMinutes.intValue();
                Logger.log(new Object[0]);
                Context context = notifier.context;
                // The id's hashCode gives the same notification id every time for the same alarm
                // id.
                int notificationId = alarmId.hashCode();

                NotificationBuilder builder = new NotificationBuilder(context, "alarm");
                builder.autoCancel = false;
                builder.ongoing = true;
                builder.priority = 1;
                builder.notification.icon = R.drawable.ic_notification;
                builder.color = context.getColor(R.color.colorNotification);
                builder.category = "alarm";

                Locale javaLocale = Locale.getDefault();
                boolean is24Hour = DateFormat.is24HourFormat(context);
                // Follows the device's clock setting, so a 19:05 alarm reads "19:05" in 24-hour
                // mode and "7:05 PM" otherwise.
                DateTimeFormatter formatter = is24Hour
                        ? DateTimeFormatter.ofPattern("HH:mm", javaLocale)
                        : DateTimeFormatter.ofPattern("h:mm a", javaLocale);
                String time = formatter.format(scheduledTime);

                String title = context.getString(R.string.notification_alarm_missed_title, time);
                // Title and body both pass through limitLength before they go on the builder.
                builder.contentTitle = NotificationBuilder.limitLength(title);

                // The count both selects the plural form and fills the text, so 1 takes the
                // singular form and 5 the plural one.
                String duration = context.getResources().getQuantityString(
                        R.plurals.time_duration_minutes, minutes, Integer.valueOf(minutes));
                String body = context.getString(R.string.notification_alarm_missed_body, duration);
                builder.contentText = NotificationBuilder.limitLength(body);

                builder.visibility = 0;
                builder.setFlag(16, true);
                builder.setFlag(2, false);
                builder.setDefaultsSafe(4);
                builder.contentIntent =
                        PendingIntent.getActivity(context, 0, new Intent(context, SettingsActivityImpl.class), 167772160);
                Notification notification = builder.build();
                notifier.postNotification(notificationId, notification);
                return Unit.INSTANCE;
            }
            case 2: {
                AsyncHandle target = (AsyncHandle) this.first;
                AsyncState owner = (AsyncState) this.second;
                AsyncResult result = (AsyncResult) value;
                Unit unit = Unit.INSTANCE;
                // Cancels any earlier cancellable and clears the reference, then runs the owner's
                // pending task once with Unit and clears it too.
                Cancellable previous = target.cancellable;
                if (previous != null) {
                    previous.cancel();
                }
                target.cancellable = null;
                AlarmUseCase task = owner.task;
                if (task != null) {
                    task.execute(unit);
                }
                owner.task = null;
                return unit;
            }
            case 3: {
                AlarmFragmentBase owner = (AlarmFragmentBase) this.first;
                AlarmModule module = (AlarmModule) this.second;
                Boolean active = (Boolean) value;
                // Nothing happens when the fragment is detached; otherwise its current game is
                // dropped and the module's tag is removed for the fragment's state.
                if (owner.isAttached()) {
                    owner.currentGame = null;
                    AlarmPresenter presenter = owner.presenter;
                    ((AlarmPresenterImpl) presenter).removeTag(module, owner.state);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                HandlerRegistration registration = (HandlerRegistration) this.first;
                CompletionHandler handler = (CompletionHandler) this.second;
                Throwable error = (Throwable) value;
                // Unregisters the captured handler from the registration's owner; the error value
                // is not used.
                registration.owner.removeHandler(handler);
                return Unit.INSTANCE;
            }
            case 5: {
                Interactor interactor = (Interactor) this.first;
                Work work = (Work) this.second;
                Throwable error = (Throwable) value;
                // Same shape as kind 0 but with a Work item; the Throwable is ignored.
                interactor.execute(work);
                return Unit.INSTANCE;
            }
            case 6: {
                HandlerHolder holder = (HandlerHolder) this.first;
                TaskRunnable task = (TaskRunnable) this.second;
                Throwable error = (Throwable) value;
                // Removes the captured task from the holder's handler queue so it does not run
                // later.
                holder.handler.removeCallbacks(task);
                return Unit.INSTANCE;
            }
            case 7: {
                Animator animator = (Animator) this.first;
                FloatTween tween = (FloatTween) this.second;
                Signal previous = (Signal) value;
                // Registers the tween before marking the animator as running; the returned result
                // carries both for the follow-up step.
                animator.registry.register(tween);
                animator.running.setValue(Boolean.TRUE);
                return new LambdaResult(2, animator, tween);
            }
            case 8: {
                MapCollector source = (MapCollector) this.first;
                Object keyed = this.second;
                Signal signal = (Signal) value;
                // Pushes the captured key into the collector's sink and returns a tag-3 result for
                // that pair.
                source.sink.accept(keyed);
                return new LambdaResult(3, source, keyed);
            }
            case 9: {
                Source per = (Source) this.first;
                Receiver fn = (Receiver) this.second;
                Map values = (Map) value;
                // Builds a fresh collector from the source, the incoming map and the receiver,
                // with no side effects.
                return new MapCollector(per, values, fn);
            }
            case 10: {
                Store store = (Store) this.first;
                String id = (String) this.second;
                ResultValue previous = (ResultValue) value;
                ObservableQueries store2 = (ObservableQueries) ((TorchProviderHolder) store.provider).get();
                String table = store.table();

                SQLiteDatabase database = store2.database.getWritableDatabase();
                // delete returns how many rows matched the id, so any count above zero means a row
                // was removed.
                boolean hasRows = database.delete(table, "id = ?", new String[]{id}) > 0;

                // With no row removed, the table dispatch is skipped, but the delete event below
                // is still emitted.
                if (hasRows) {
                    Set<String> tables = Collections.singleton(table);
                    // Table-change observers are notified only when no transaction thread is
                    // recorded.
                    if (store2.transactionThread.get() != null) {
                        Failures.throwClassCastException();
                        return null;
                    } else {
                        store2.observeScheduler.dispatch(tables);
                    }
                }

                ((EventSubject) store.subject).onNext(new HourMinutePair(2, previous));
                // Gives back the value the callback received, after the subject has been sent an
                // event tagged 2.
                resultValue = previous;
                return resultValue;
            }
            case 11: {
                Store store = (Store) this.first;
                ResultValue value2 = (ResultValue) this.second;
                Integer rows = (Integer) value;
                // A null count or any non-zero count takes the update path, e.g. 3 updates while 0
                // inserts.
                if (rows == null || rows.intValue() != 0) {
                    // Existing row: update it
                    synchronized (store) {
                        store.getClass().toString();
                        value2.toString();
                        Logger.log(new Object[0]);
                        // ID holds the value's id and DATA its JSON form, so the row is rewritten
                        // wholesale from value2.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ID", value2.id());
                        contentValues.put(
                                "DATA", JsonSerializer.INSTANCE.serialize(value2));
                        ObservableQueries store2 = (ObservableQueries) ((TorchProviderHolder) store.provider).get();
                        String table = store.table();

                        SQLiteDatabase database = store2.database.getWritableDatabase();
                        // Conflict algorithm 0 is SQLiteDatabase.CONFLICT_NONE; a positive count
                        // means the id already had a row.
                        boolean hasRows = database.updateWithOnConflict(
                                table, contentValues, "id = ?",
                                new String[]{value2.id()}, 0) > 0;
                        // Table dispatch follows only a real change, yet the subject always gets
                        // an update event tagged 1.
                        if (hasRows) {
                            Set<String> tables = Collections.singleton(table);
                            if (store2.transactionThread.get() != null) {
                                throw new ClassCastException();
                            } else {
                                store2.observeScheduler.dispatch(tables);
                            }
                        }

                        ((EventSubject) store.subject).onNext(new HourMinutePair(1, value2));
                    }
                } else {
                    // No row yet: insert it
                    synchronized (store) {
                        store.getClass().toString();
                        value2.toString();
                        Logger.log(new Object[0]);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ID", value2.id());
                        contentValues.put(
                                "DATA", JsonSerializer.INSTANCE.serialize(value2));
                        ObservableQueries store2 = (ObservableQueries) ((TorchProviderHolder) store.provider).get();
                        String table = store.table();

                        SQLiteDatabase database = store2.database.getWritableDatabase();
                        // insertWithOnConflict returns -1 on failure, so dispatch happens only for
                        // a stored row; the insert event tagged 0 is still emitted.
                        long rowid = database.insertWithOnConflict(
                                table, null, contentValues, 0);
                        if (rowid != -1) {
                            Set<String> tables = Collections.singleton(table);
                            if (store2.transactionThread.get() != null) {
                                throw new ClassCastException();
                            } else {
                                store2.observeScheduler.dispatch(tables);
                            }
                        }

                        ((EventSubject) store.subject).onNext(new HourMinutePair(0, value2));
                    }
                }
                return Unit.INSTANCE;
            }
            case 12: {
                OnboardingScreen listener = (OnboardingScreen) this.first;
                RecyclerView recyclerView = (RecyclerView) this.second;
                Boolean controllerAttached = (Boolean) value;
                String controllerId = listener.tag;
                View controllerView = listener.view;
                // Only the controller tagged "ONBOARDING" starts the scroll animation; every other
                // tag returns without doing anything.
                if ("ONBOARDING".equals(controllerId)) {
                    int top = controllerView.getTop();
                    int bottom = controllerView.getBottom();
                    // Vertical middle of the view, e.g. top 100 and bottom 300 give centerY 200.
                    int centerY = top + ((bottom - controllerView.getTop()) / 2);
                    int scale = ScrollConstants.scale;
                    float gridSpacing = listener.context.getResources().getDimension(
                            R.dimen.keyline_space_grid_9);
                    // The grid spacing dimension is cut to whole pixels, e.g. 72.6 becomes 72.
                    int gridStepPixels = (int) gridSpacing;
                    // Both timestamps come from the uptime clock at nearly the same moment and go
                    // to the frame updater.
                    long startTime = SystemClock.uptimeMillis();
                    long originalTime = SystemClock.uptimeMillis();
                    StepCounter lastTime = new StepCounter(1);
                    // 250 scroll steps, delivered on the main thread
                    Observable2 range = Observable2.range(0, 250);
                    // The cap equals the range length, so at most 250 step values are delivered.
                    CountLimit countLimit = new CountLimit(250);
                    // Each step arrives on the main thread, where FrameUpdater can scroll the
                    // RecyclerView.
                    range.compose(new LimitOperator(countLimit, 0)).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new FrameUpdater(lastTime, 250, gridStepPixels, startTime, originalTime, centerY, recyclerView));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                NfcAlarmModule listener = (NfcAlarmModule) this.first;
                ViewContext context = (ViewContext) this.second;
                Long contentValues = (Long) value;
                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
                PendingIntent pendingIntent = listener.nfcIntent;
                if (pendingIntent == null) {
                    // A pending intent that was never set throws here, before foreground dispatch
                    // is enabled.
                    Intrinsics.throwUninitializedPropertyAccessException("pendingIntent");
                    throw null;
                } else {
                    adapter.enableForegroundDispatch(context, pendingIntent, null, null);
                    // Disposes any earlier scan subscription that is still live, so two scans
                    // never run through it together.
                    Disposable disposable = listener.scanSubscription;
                    if (disposable != null) {
                        boolean unsubscribed = disposable.isDisposed();
                        if (!unsubscribed) {
                            Disposable subscription = listener.scanSubscription;
                            if (subscription != null) {
                                subscription.dispose();
                            }
                        }
                    }
                    // The timer restarts only when the listener still has a fragment.
                    AlarmFragmentBase fragment = listener.fragment;
                    if (fragment != null) {
                        fragment.startTimer(listener);
                    }
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ListLayout self = (ListLayout) this.first;
                SizedLayout child = (SizedLayout) this.second;
                MeasureScope scope = (MeasureScope) value;
                // Both branches pass the same offset and padding converted to pixels by the scope;
                // only the placement mode differs.
                boolean centered = self.centered;
                float offset = self.offset;
                if (centered) {
                    MeasureScope.placeCentered(scope, child, scope.toPixels(offset), scope.toPixels(self.padding));
                } else {
                    MeasureScope.placeAligned(scope, child, scope.toPixels(offset), scope.toPixels(self.padding));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Emitter emitter = (Emitter) this.first;
                ObjectHashSet seen = (ObjectHashSet) this.second;
                // The value is emitted before it is recorded, and it is recorded only when a seen
                // set was supplied.
                emitter.emit(value);
                if (seen != null) {
                    seen.add(value);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                ShutdownTracker owner = (ShutdownTracker) this.first;
                Throwable initial = (Throwable) this.second;
                Throwable successful = (Throwable) value;
                synchronized (owner.lock) {
                    // Merges the two errors, e.g. initial IOException with a later
                    // IllegalStateException gives the IOException with the other suppressed, a
                    // CancellationException is dropped, and a null initial gives no failure.
                    if (initial != null) {
                        if (successful != null) {
                            if (successful instanceof CancellationException) {
                                successful = null;
                            }
                            if (successful != null) {
                                SharedHelpers.addSuppressedSafely(initial, successful);
                            }
                        }
                        successful = initial;
                    } else {
                        successful = null;
                    }
                    owner.failure = successful;
                    MutableState failure = owner.state;
                    // The failure is stored before the state turns to ShutDown, both under the
                    // owner's lock.
                    ShutdownState it = ShutdownState.ShutDown;
                    failure.assign(null, it);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                LifecycleOwner owner = (LifecycleOwner) this.first;
                LifecycleOwnerImpl target = (LifecycleOwnerImpl) this.second;
                Signal signal = (Signal) value;
                // With an owner, the observer watches its lifecycle.
                LifecycleObserverAdapter observer = new LifecycleObserverAdapter(target, 0);
                if (owner != null) {
                    Lifecycle lifecycle = owner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.addObserver(observer);
                    }
                }
                // Without an owner, the target moves straight to the state ON_RESUME leads to and
                // syncs at once.
                if (owner == null) {
                    LifecycleEvent event = LifecycleEvent.ON_RESUME;
                    target.currentState = event.targetState();
                    target.sync();
                }
                // The registration keeps owner, observer and target together so they can be
                // detached later.
                return new ObserverRegistration(owner, observer, target, 1);
            }
            case 18: {
                StateHolder parent = (StateHolder) this.first;
                IntrinsicMeasurer measurable = (IntrinsicMeasurer) this.second;
                IntrinsicMeasurer node = (IntrinsicMeasurer) value;
                // Pairs the captured measurable with the incoming node and publishes the pair
                // through the parent's state.
                MeasureResult layoutModifierNode = new MeasureResult(measurable, node);
                parent.state.setValue(layoutModifierNode);
                return Unit.INSTANCE;
            }
            case 19: {
                Action onScanned = (Action) this.first;
                BarcodeScanFragment fragment = (BarcodeScanFragment) this.second;
                Boolean data = (Boolean) value;
                // The scan callback runs before the subscription is disposed and cleared.
                onScanned.run();
                Disposable disposable = fragment.scanSubscription;
                if (disposable != null) {
                    boolean unsubscribed = disposable.isDisposed();
                    if (!unsubscribed) {
                        disposable.dispose();
                    }
                }

                fragment.scanSubscription = null;
                return Unit.INSTANCE;
            }
            case 20: {
                BarcodeScanFragment fragment = (BarcodeScanFragment) this.first;
                PendingIntent pendingIntent = (PendingIntent) this.second;
                Long contentValues = (Long) value;
                // Drops the init subscription first, so this setup step does not run again from
                // it.
                Disposable disposable = fragment.initSubscription;
                if (disposable != null) {
                    boolean unsubscribed = disposable.isDisposed();
                    if (!unsubscribed) {
                        disposable.dispose();
                    }
                }

                fragment.initSubscription = null;
                // requireActivity throws IllegalStateException when the fragment is detached, and
                // NFC foreground dispatch throws it when the activity is not resumed; both are
                // logged and ignored.
                try {
                    NfcAdapter nfcAdapter2 = fragment.nfcAdapter;
                    if (nfcAdapter2 != null) {
                        nfcAdapter2.enableForegroundDispatch(
                                fragment.requireActivity(), pendingIntent, null, null);
                    }
                } catch (IllegalStateException error) {
                    Logger.logError(new Object[0]);
                }

                return Unit.INSTANCE;
            }
            case 21: {
                ScrollHelper listener = (ScrollHelper) this.first;
                Owner owner = (Owner) this.second;
                FlingEvent event = (FlingEvent) value;

                // Sign of the fling: -1 when reversed, +1 otherwise.
                float velocity = event.reverse ? -1.0f : 1.0f;

                long flingTime = event.timestamp;

                // The velocity kind is 1 for horizontal and 2 otherwise, built from the timestamp
                // and scaled by the sign.
                listener.setVelocity(1, Velocity.scale(
                        owner.orientation == Orientation.Horizontal
                                ? Velocity.of(1, flingTime)
                                : Velocity.of(2, flingTime),
                        velocity));
                return Unit.INSTANCE;
            }
            case 22: {
                ScanController listener = (ScanController) this.first;
                ItemSource item = (ItemSource) this.second;
                Boolean active = (Boolean) value;

                // Inactive controllers ignore the item; an adapter that was never set throws.
                if (listener.isActive()) {
                    RecyclerAdapter adapter = listener.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    ListItem swipeList = item.item();
                    // Clears the selection (-1) before the item goes to the adapter's pool.
                    swipeList.selectedIndex = -1;
                    adapter.addToPool(swipeList.toViewModel());
                }
                return Unit.INSTANCE;
            }
            case 23: {
                CoroutineScope2 scope = (CoroutineScope2) this.first;
                Coroutine child = (Coroutine) this.second;
                Signal signal = (Signal) value;

                // UNDISPATCHED starts the child task at once in the caller's thread, up to its
                // first suspension.
                CoroutineLauncher.launch(scope, null, CoroutineStart.UNDISPATCHED, new CoroutineTask(child, null), 1);

                // Signals the caller that the result is not ready yet.
                return new Suspended();
            }
            case 24: {
                Coroutine owner = (Coroutine) this.first;
                Coroutine active = (Coroutine) this.second;
                Signal signal = (Signal) value;

                // Adds the child to the owner's children and returns a tag-5 result for later use.
                owner.children.add(active);
                return new LambdaResult(5, owner, active);
            }
            case 25: {
                Coroutine owner = (Coroutine) this.first;
                ChildJob parent = (ChildJob) this.second;
                Signal signal = (Signal) value;

                // No side effect; only wraps owner and parent in a tag-6 result.
                return new LambdaResult(6, owner, parent);
            }
            case 26: {
                AnimationState animations = (AnimationState) this.first;
                EventCallback done = (EventCallback) this.second;

                long timestamp = (Long) value;

                float progress = animations.progress;
                // Progress is reset before the callback runs, e.g. 0.75 reaches done while the
                // state already reads 0.
                animations.progress = 0.0f;
                done.invoke(progress);

                return Unit.INSTANCE;
            }
            case 27: {
                AlarmDataSource dataSource = (AlarmDataSource) this.first;
                String adId = (String) this.second;
                UserModel user = (UserModel) value;

                dataSource.user = user;
                // A missing install time is filled with the current instant as ISO-8601 UTC text
                // and saved at once.
                if (user.getInstallTime() == null) {
                    Instant instant2 = Instant.now();
                    String instantString = DateTimeFormatter.ISO_INSTANT.format(instant2);
                    user.installTime3 = instantString;

                    dataSource.saveField(instantString, "installTime3");
                }
                String effectiveAdId = user.getAdId();
                // A null, empty or different stored ad id is replaced by the given one and saved;
                // an equal one is left alone.
                boolean diffrentOrMissingId = (effectiveAdId == null || effectiveAdId.length() == 0) ? true : !Intrinsics.areEqual(effectiveAdId, adId);
                if (diffrentOrMissingId) {
                    user.adId = adId;

                    dataSource.saveField(adId, "adId");
                }

                // Always reports true once the user is stored.
                Boolean bool = Boolean.TRUE;
                return new BooleanResult(bool);
            }
            default: {
                Attacher attacher = (Attacher) this.first;
                View view = (View) this.second;
                Signal signal = (Signal) value;

                Listener listener = attacher.listener;
                // Only the first attach installs the listener, asks for insets again if the view
                // is already attached, and tracks attach state; e.g. a count of 0 sets up and
                // becomes 1, while a second call only raises it to 2.
                if (attacher.attachCount == 0) {
                    WeakHashMap map = ViewCompatHelper.listeners;
                    ViewHelper.addListener(view, listener);
                    boolean attached = view.isAttachedToWindow();
                    if (attached) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    ViewCompatHelper.trackAttachState(view, listener);
                }

                attacher.attachCount++;
                // The tag-7 result keeps attacher and view so the matching detach can undo this
                // step.
                return new LambdaResult(7, attacher, view);
            }
        }
    }
}
