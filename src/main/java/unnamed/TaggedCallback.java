/*
 * Packs many unrelated callback roles into one class: it holds a type tag and two untyped slots,
 * first and second. Each interface method casts those slots to the objects its job needs. accept,
 * execute, onCancel, onComplete and then switch on type to pick a branch, while the other methods
 * ignore type and rely only on what the slots hold. A caller must therefore pair each type with
 * matching slot objects, or the casts fail with ClassCastException. Most branches either start
 * asynchronous work that reports through an Emitter, or forward a completed Task to a library
 * helper.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.connection.ConnectionTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaggedCallback implements PollCondition, Continuation, ConnectionTokenProvider, CancelListener, OnCompleteListener, EmitterSource, DatabaseFunction, GuardedWork, FutureResolver {
    /**
     * Selects the branch in the switching methods; 13 and 21 are fixed by the two special
     * constructors.
     */
    public final int type;
    /**
     * What this slot holds depends on type and on which method is called; every use casts it.
     */
    public final Object first;
    public final Object second;

    @Override
    public boolean isFinished() {
        Poller poller = (Poller) this.first;
        final Backoff backoff = (Backoff) this.second;
        if (!poller.finished) {
            poller.sample();
            backoff.elapsed = Backoff.next(poller.start, backoff.elapsed);
            poller.finished = !poller.isBefore(poller.deadline, backoff.elapsed + backoff.interval);
        }
        return poller.finished;
    }

    @Override
    public Object apply(Object object) {
        EventStore eventStore = (EventStore) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) object;
        EventLimits limits = eventStore.limits;
        ArrayList events = eventStore.queryEvents(database, transportContext, limits.maxEvents);
        Priority[] priorities = Priority.values();
        for (int i = 0; i < priorities.length; ++i) {
            Priority priority = priorities[i];
            if (priority != transportContext.priority) {
                int remaining = limits.maxEvents - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.queryEvents(database, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap metadata = new HashMap();
        StringBuilder selection = new StringBuilder();
        // Event ids are numbers, so they are joined without quotes, as in "event_id IN (3,7,9)".
        selection.append("event_id IN (");
        for (int i = 0; i < events.size(); ++i) {
            selection.append(((EventRecord) events.get(i)).id);
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Keys are boxed Long values, and the later containsKey and get calls box the long
                // the same way, so lookups match.
                Object entries = metadata.get(eventId);
                if (entries == null) {
                    entries = new HashSet();
                    metadata.put(eventId, entries);
                }
                ((Set) entries).add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            long eventId = ((EventRecord) next).id;
            if (metadata.containsKey(eventId)) {
                TransportContext context = ((EventRecord) next).context;
                EventBuilder eventBuilder = ((EventRecord) next).event.toBuilder();
                for (Object item : ((Set) metadata.get(eventId))) {
                    MetadataEntry entry = (MetadataEntry) item;
                    eventBuilder.addMetadata(entry.name, entry.value);
                }
                // set replaces the event in place, so the order built above is kept.
                iterator.set(new EventRecord(eventId, context, eventBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // A single AtomicBoolean is shared between a listener on the completer's future and the
        // runnable given to the executor. The listener is added only when the future exists.
        Executor executor = (Executor) this.first;
        BaseLambda block = (BaseLambda) this.second;
        AtomicBoolean cancelled = new AtomicBoolean(false);
        CancelFlagListener cancelListener = new CancelFlagListener(cancelled, 1);
        CompleterFuture future = completer.future;
        if (future != null) {
            future.addListener(cancelListener, SameThreadExecutor.INSTANCE);
        }
        executor.execute(new CompleterRunnable(cancelled, completer, (Thunk) block));
        return UnitValue.INSTANCE;
    }

    @Override
    public void accept(Object object) {
        switch (this.type) {
            case 0: {
                Context context = (Context) this.first;
                AudioManager audioManager = (AudioManager) this.second;
                Emitter emitter = (Emitter) object;
                // The observer's callbacks are posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                VolumeObserver volumeObserver = new VolumeObserver(audioManager, emitter, handler);
                // The cancellable holds the context and the same observer registered on the next
                // line, so disposing the emitter can reach both.
                emitter.setCancellable(new TaggedCancellable(0, context, volumeObserver));
                context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
                return;
            }
            case 7: {
                // Runs a transaction on users/<second>/USER_DATA, with the data source given to
                // the transaction handler.
                DatabaseReference reference = ((FirebaseDatabase) ((AlarmDataSource) this.first).databaseProvider.get()).getReference("users").child(((String) this.second)).child("USER_DATA");
                reference.runTransaction(new UserDataTransaction(((Emitter) object), ((AlarmDataSource) this.first)));
                return;
            }
            case 8: {
                Emitter emitter = (Emitter) object;
                // Reads the same USER_DATA node once, ordered by key. The cancellable keeps the
                // query and listener together so they can be detached as a pair.
                Query query = ((FirebaseDatabase) ((QueryProvider) this.first).databaseProvider.get()).getReference("users").child(((String) this.second)).child("USER_DATA").orderByKey();
                QueryListener listener = new QueryListener();
                listener.emitter = emitter;
                listener.query = query;
                emitter.setCancellable(new TaggedCancellable(1, query, listener));
                query.addListenerForSingleValueEvent(listener);
                return;
            }
            case 10: {
                ((Emitter) object).getClass();
                // Starting at null lets the catch block tell whether a player was created before
                // the failure.
                MediaPlayer mediaPlayer = null;
                try {
                    ((CrashHandlerHolder) this.first).audioManager.setMode(2);
                    ((CrashHandlerHolder) this.first).audioManager.setSpeakerphoneOn(true);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(4);
                    mediaPlayer.setDataSource(((CrashHandlerHolder) this.first).context, Uri.parse(((String) this.second)));
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    // The player is stored in the static field before success is reported. On
                    // failure, a player that never reached this field is released, while one
                    // already stored is left to CrashHandlerHolder.
                    CrashHandlerHolder.activePlayer = mediaPlayer;
                    ((Emitter) object).onSuccess(null);
                }
                catch (Exception exception) {
                    if (mediaPlayer != null && CrashHandlerHolder.activePlayer != mediaPlayer) {
                        mediaPlayer.release();
                    }
                    ((Emitter) object).onError(exception);
                }
                return;
            }
            case 13: {
                ((Emitter) object).getClass();
                ((PrePurchaseInteractor) this.second).connect(((Context) this.first), ((Emitter) object), new BillingQueryHandler(((Emitter) object), 0));
                return;
            }
            case 14: {
                ((Emitter) object).getClass();
                ((PrePurchaseInteractor) this.first).connectForRequest(((BillingRequest) this.second), ((Emitter) object), new BillingQueryHandler(((Emitter) object), 1));
                return;
            }
            case 18: {
                ((UserRepository) this.first).auth.signInWithCredential(((AuthCredential) this.second)).addOnCompleteListener(new BillingTaskListener(((Emitter) object), 2));
                return;
            }
            // Any type not matched above lands here and casts first to FirebaseUser.
            default: {
                ((FirebaseUser) this.first).linkWithCredential(((AuthCredential) this.second)).addOnCompleteListener(new BillingTaskListener(((Emitter) object), 3));
            }
        }
    }

    @Override
    public Object execute() {
        switch (this.type) {
            case 16: {
                EventStore eventStore = (EventStore) ((EventStoreHolder) this.first).store;
                eventStore.getClass();
                Iterable ids = (Iterable) this.second;
                if (ids.iterator().hasNext()) {
                    eventStore.writableDatabase().compileStatement("DELETE FROM events WHERE _id in ".concat(EventStore.idList(ids))).execute();
                }
                break;
            }
            default: {
                EventStoreHolder eventStoreHolder = (EventStoreHolder) this.first;
                Object droppedCounts = this.second;
                for (Object item : ((HashMap) droppedCounts).entrySet()) {
                    ((EventStore) eventStoreHolder.backupStore).recordDropped(((Integer) ((Map.Entry) item).getValue()).intValue(), DropReason.INVALID_PAYLOD, ((String) ((Map.Entry) item).getKey()));
                }
            }
        }
        return null;
    }

    public void fetchToken(boolean forceRefresh, ConnectionTokenProvider.GetTokenCallback getTokenCallback) {
        // Ignores type and passes the token provider, executor, refresh flag and callback straight
        // on.
        com.google.firebase.database.core.Context.a(((TokenProvider) this.first), ((ScheduledExecutorService) this.second), forceRefresh, getTokenCallback);
    }

    public void onPurchaseResult(BillingResponse billingResult) {
        // The response code is always logged. A purchase is emitted only for code 0, but the
        // emitter completes in every case, so other codes complete with no value.
        BaseEmitter emitter = (Emitter) this.first;
        billingResult.getClass();
        Loggers.logger.getClass();
        DebugLogger.debug(new Object[]{billingResult.responseCode});
        if (billingResult.responseCode == 0) {
            emitter.onSuccess(((Purchase) this.second));
        }
        emitter.complete();
    }

    @Override
    public void onCancel() {
        switch (this.type) {
            case 5: {
                ((Animator) this.first).end();
                if (FragmentLogging.isLoggable(2)) {
                    Log.v("FragmentManager", "Animator from operation " + ((Operation) this.second) + " has been canceled.");
                }
                return;
            }
            default: {
                ((Controller) this.first).cancel();
                ((TaskRunnable) this.second).run();
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            case 6: {
                EnhancedIntentService.c(((EnhancedIntentService) this.first), ((Intent) this.second), task);
                return;
            }
            default: {
                BaseEmitter emitter = (Emitter) this.first;
                task.getClass();
                if (task.isSuccessful()) {
                    emitter.onSuccess(new Pair(Boolean.TRUE, ((UserRepository) this.second).currentUser().get()));
                    emitter.complete();
                    return;
                }
                emitter.onError(task.getException());
            }
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.type) {
            case 1: {
                return ConfigFetchHandler.c(((ConfigFetchHandler) this.first), ((Date) this.second), task);
            }
            case 2: {
                return ConfigFetchHandler.d(((ConfigFetchHandler) this.first), ((HashMap) this.second), task);
            }
            default: {
                return ConfigRealtimeHttpClient.a(((ConfigRealtimeHttpClient) this.first), ((Task) this.second), task);
            }
        }
    }

    /**
     * The context goes into first and the interactor into second, which matches the casts in case
     * 13 of accept.
     */
    public TaggedCallback(PrePurchaseInteractor prePurchaseInteractor, Context context) {
        this.type = 13;
        this.second = prePurchaseInteractor;
        this.first = context;
    }

    public TaggedCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Type 21 only serves attachCompleter, which never reads the type.
     */
    public TaggedCallback(Executor executor, Thunk block) {
        this.type = 21;
        this.first = executor;
        this.second = (BaseLambda) block;
    }
}
