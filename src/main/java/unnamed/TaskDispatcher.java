/*
 * Holds one of many small roles in a single class: a kind tag plus two untyped slots, primary and
 * secondary, which each constructor fills for one role. Each method casts the slots back to the
 * types it expects, so a method only works on an instance built by the matching constructor. The
 * roles are: restyling seek bar drawables; querying work dependencies; keeping pre and post
 * records per item in a pooled map; forwarding load results to a source loader; resuming a
 * suspended continuation from billing setup or a database listener; posting font results to an
 * executor; and sending billing log records to a transport sink.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.CursorAnchorInfo;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziw;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkf;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.android.gms.internal.play_billing.zzkn;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class TaskDispatcher implements ProgressCallback, ValueEventListener, ItemsLookup, FetchCallback, InputStateSource {

    /**
     * Set by every constructor; in the code shown only toString reads it, printing its own text
     * for kinds 2 and 19.
     */
    public final int kind;
    /**
     * Meaning depends on the constructor used; methods cast it without checking, so pairing a
     * method with the wrong constructor fails with a ClassCastException.
     */
    public Object primary;
    /**
     * Second slot, cast the same unchecked way; some roles leave it null until first use (the seek
     * bar role fills it in wrapDrawable).
     */
    public Object secondary;


    /**
     * The order matters: applyStyleDrawables reads index 0 as the indeterminate drawable and index
     * 1 as the progress drawable.
     */
    public static final int[] PROGRESS_ATTRS =
            new int[]{
                    android.R.attr.indeterminateDrawable,
                    android.R.attr.progressDrawable
            };

    /**
     * Keeps the view in primary and a lazily computed value in secondary; only these two fields
     * are kept by this constructor.
     */
    public TaskDispatcher(View view, AppComponents dependencyProvider) {
        kind = 17;
        new ViewInputConnector(view);
        Choreographer.getInstance();
        primary = view;

        long emptyRange = RangeDefaults.EMPTY;
        WorkListHelper.packRange(new TextHolder("").text.length(), emptyRange);

        int imeOptions = ImeDefaults.DEFAULT;
        new ArrayList<>();
        FlowSupplier supplier = new FlowSupplier(this, 15);
        // ThreadSafetyMode.NONE computes the value on first access without locking, so it must be
        // read from one thread.
        secondary = LazyKt.lazy(ThreadSafetyMode.NONE, supplier);

        new CursorAnchorInfo.Builder();
        new Matrix();

    }

    /**
     * Stores the application context, so the holder does not keep the caller's context (such as an
     * activity) reachable; primary starts as an empty list.
     */
    public TaskDispatcher(Context context) {
        kind = 5;
        primary = new ArrayList();
        secondary = context.getApplicationContext();
    }

    /**
     * If runtime setup or transport creation throws, the sink is only marked disabled and
     * construction still completes; primary keeps the log context that the log methods copy and,
     * in two of them, replace.
     */
    public TaskDispatcher(Context context, zzjr logContext) {
        kind = 20;
        BillingLogSink listener = new BillingLogSink();
        try {
            TransportRuntime.initialize(context);
            listener.transport = TransportRuntime.getInstance()
                    .newTransport(TransportDestination.DEFAULT)
                    .getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), new LogTransformer());
        } catch (Throwable th) {
            listener.disabled = true;
        }
        secondary = listener;
        primary = logContext;
    }

    /**
     * Attaches a change watcher and installs a process-wide editable factory, so text later set on
     * this EditText is built by that factory.
     */
    public TaskDispatcher(EditText editText) {
        kind = 6;
        primary = editText;
        TextChangeWatcher watcher = new TextChangeWatcher(editText);
        secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked locking: the outer check skips the lock once the factory exists, the
        // inner one keeps two threads from both creating it.
        if (WatcherEditableFactory.instance == null) {
            synchronized (WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        // Passing false loads the class without running its static initializers;
                        // if lookup fails the error is swallowed, watcherClass is left as it was,
                        // and the factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable th) {
                    }
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance);
    }

    /**
     * Used by onDataReady and onLoadFailed, which compare this request with the loader's active
     * load.
     */
    public TaskDispatcher(SourceLoader loader, LoadRequest request) {
        kind = 16;
        secondary = loader;
        primary = request;
    }

    /**
     * Converts both platform bounds; toString prints them for kind 19.
     */
    public TaskDispatcher(WindowInsetsAnimation.Bounds bounds) {
        kind = 19;
        primary = CompatInsets.fromPlatform(bounds.getLowerBound());
        secondary = CompatInsets.fromPlatform(bounds.getUpperBound());
    }

    /**
     * getDependentWorkIds queries the database kept in primary.
     */
    public TaskDispatcher(WorkDatabase_Impl _database) {
        kind = 0;
        primary = _database;
        secondary = new DependencyAdapter(_database, 0);
    }

    public TaskDispatcher(int i, Object obj, Object obj2) {
        kind = i;
        primary = obj;
        secondary = obj2;
    }

    /**
     * Only primary is set; wrapDrawable later stores the first tile bitmap it sees in secondary.
     */
    public TaskDispatcher(AbsSeekBar absSeekBar) {
        kind = 1;
        primary = absSeekBar;
    }


    /**
     * The registry starts with an empty list, an empty set, the given builder as owner and the
     * default mode.
     */
    public TaskDispatcher(GameChooser builder) {
        kind = 11;
        SharedRegistry backendRegistry = new SharedRegistry();
        backendRegistry.head = new ArrayList();
        backendRegistry.members = new HashSet();
        backendRegistry.owner = builder;
        backendRegistry.mode = SharedRegistry.DEFAULT_MODE;
        secondary = new SizedValue(3);
        primary = backendRegistry;
    }

    /**
     * The same object sits in both slots.
     */
    public TaskDispatcher(CallbackTarget monitorObject) {
        kind = 3;
        primary = monitorObject;
        secondary = monitorObject;
    }

    /**
     * Only 15 and 18 allocate storage; any other value leaves both slots null. Kind 18 gives the
     * record map and holder list used by putPostCallback, cancelPending, removeCallbacks and
     * consumeCallback.
     */
    public TaskDispatcher(int typeBitmap) {
        kind = typeBitmap;
        switch (typeBitmap) {

            case 15:
                primary = new LinkedHashMap();
                secondary = new LinkedHashMap();
                break;
            case 18:
                primary = new ArrayMapStore(0);
                secondary = new SparseLongMap(null);
                break;
        }

    }

    /**
     * The continuation is resumed by onCancelled and onDataChange; the query is kept so
     * onCancelled can unregister this listener. The config argument is not stored.
     */
    public TaskDispatcher(CancellableContinuation cancellableContinuation, DatabaseConfig databaseConfig, Query query) {
        kind = 7;
        primary = cancellableContinuation;
        secondary = query;
    }

    /**
     * No-op: progress updates are ignored.
     */
    @Override
    public void onProgressChanged(int i, float f) {
    }

    /**
     * Linear scan over the events in secondary; the first event whose key matches the timestamp
     * decides the result, and no match (or an empty list) gives false.
     */
    public final boolean isFlagged(long timestamp) {
        InputEventData flaggedDay = null;
        for (InputEventData day : (List<InputEventData>) ((InputEventBatch) secondary).events) {
            if (AnimationRunner.matches(day.key, timestamp)) {
                flaggedDay = day;
                break;
            }
        }
        return flaggedDay != null ? flaggedDay.flagged : false;
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // Forwards the failure only while this request is still the loader's active load, so a
        // late callback from a superseded request is dropped.
        if (((SourceLoader) secondary).activeLoad != null && ((SourceLoader) secondary).activeLoad == ((LoadRequest) primary)) {
            ((SourceLoader) secondary).callback.onFetcherFailed(((SourceLoader) secondary).originalKey, exception, ((LoadRequest) primary).fetcher, ((LoadRequest) primary).fetcher.dataSource());
        }
    }

    /**
     * The index argument is not passed on: primary is always queried with null.
     */
    @Override
    public List lookup(Integer index) {
        List componentGroups = ((ItemsLookup) primary).lookup(null);
        IndexedGroups reversedIndex = (IndexedGroups) secondary;
        int lastListIndex = reversedIndex.lastIndex;

        // A negative lastIndex (for example -1 with no groups) returns primary's groups unchanged.
        if (lastListIndex < 0) return componentGroups;

        Collection filtered = (Collection) CollectionHelpers.collectGroups(reversedIndex, index, lastListIndex, reversedIndex.groupAt(reversedIndex.groups, lastListIndex));

        // Primary's groups come first, followed by the groups collected up to lastIndex.
        return CollectionUtils.plus((Iterable) componentGroups, filtered);
    }

    /**
     * Get-or-create: a missing record comes from the pool and is put in the map before its post
     * info is set; flag 8 is the POST flag that consumeCallback checks.
     */
    public final void putPostCallback(ItemHolder key, ItemInfo callback) {
        ArrayMapStore infoMap = (ArrayMapStore) primary;
        ViewRecord info = (ViewRecord) infoMap.get(key);
        if (info == null) {
            info = ViewRecord.obtain();
            infoMap.put(key, info);
        }
        info.postInfo = callback;
        info.flags |= 8;
    }

    @Override
    public void onDataReady(Object data) {
        // Same active-load guard as onLoadFailed: a stale request is ignored.
        if (((SourceLoader) secondary).activeLoad != null && ((SourceLoader) secondary).activeLoad == ((LoadRequest) primary)) {
            CacheStrategy cacheStrategy = ((SourceLoader) secondary).loadHelper.diskCacheStrategy;
            // Cacheable, non-null data is parked on the loader and decoding is rescheduled on an
            // executor; null or non-cacheable data is handed straight to onFetcherReady below.
            if (data != null && cacheStrategy.isDataCacheable(((LoadRequest) primary).fetcher.dataSource())) {
                ((SourceLoader) secondary).pendingData = data;
                DecodeTask task = ((SourceLoader) secondary).callback;
                task.runReason = 2;
                JobExecutors executors = task.executors;
                (executors.useUnlimitedPool ? executors.unlimitedExecutor : executors.sourceExecutor).execute(task);
                return;
            }
            DecodeTask failedTask = ((SourceLoader) secondary).callback;
            SourceKey sourceKey = ((LoadRequest) primary).sourceKey;
            DataFetcherHandle fetcher = ((LoadRequest) primary).fetcher;
            failedTask.onFetcherReady(sourceKey, data, fetcher, fetcher.dataSource(), ((SourceLoader) secondary).originalKey);
        }
    }


    /**
     * Returns the ids of work specs that depend on the given prerequisite, in cursor order; an
     * unknown id gives an empty list.
     */
    public ArrayList getDependentWorkIds(String id) {
        // The argument count 1 matches the single placeholder, which bindString fills at 1-based
        // position 1.
        BoundQuery _statement = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        _statement.bindString(1, id);
        DatabaseBase _db = (WorkDatabase_Impl) primary;
        // The query must not run inside an open transaction on this database.
        _db.assertNotInTransaction();
        Cursor _cursor = DbUtils.query(_db, _statement);
        try {
            // Sizing the list by the row count avoids growing it while rows are read.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _item = _cursor.getString(0);
                _result.add(_item);
            }

            return _result;
        } finally {
            // The finally block closes the cursor and releases the statement even if reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads both progress attributes from the view's style, replaces them with wrapped versions,
     * and recycles the attributes only after both reads.
     */
    public final void applyStyleDrawables(AttributeSet attrs, int defStyle) {
        int numLayers;
        AbsSeekBar thisView = (AbsSeekBar) primary;
        StyledAttributes a = StyledAttributes.obtain(thisView.getContext(), attrs, PROGRESS_ATTRS, defStyle);

        Drawable indeterminateDrawable = a.getDrawable(0);
        if (indeterminateDrawable != null) {
            // An animated indeterminate drawable is rebuilt frame by frame, keeping its one-shot
            // setting and each frame's duration.
            if (indeterminateDrawable instanceof AnimationDrawable) {
                AnimationDrawable background = (AnimationDrawable) indeterminateDrawable;
                numLayers = background.getNumberOfFrames();
                AnimationDrawable lw = new AnimationDrawable();
                lw.setOneShot(background.isOneShot());

                for (int n = 0; n < numLayers; n++) {
                    Drawable fa = wrapDrawable(background.getFrame(n), true);
                    // 10000 is the highest drawable level, so a frame that wrapDrawable put inside
                    // a ClipDrawable is shown at full width instead of clipped away.
                    fa.setLevel(10000);
                    lw.addFrame(fa, background.getDuration(n));
                }
                lw.setLevel(10000);
                indeterminateDrawable = lw;
            }
            thisView.setIndeterminateDrawable(indeterminateDrawable);
        }

        // The top-level call passes clip false; inside a layer drawable, clipping is chosen per
        // layer instead.
        Drawable progressDrawable = a.getDrawable(1);
        if (progressDrawable != null) {
            thisView.setProgressDrawable(wrapDrawable(progressDrawable, false));
        }
        a.recycle();
    }

    /**
     * Recursive: a layer drawable is rebuilt layer by layer, a bitmap becomes a rounded tiled
     * shape, and any other drawable is returned unchanged.
     */
    public final Drawable wrapDrawable(Drawable drawable, boolean clip) {
        Drawable wrappedDrawable;

        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();

            Drawable[] layers = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondaryProgress layers get clip true, so the background
                // layer stays full width while the progress layers shrink with the level.
                layers[i] = wrapDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress
                );
            }

            LayerDrawable newLayerDrawable = new LayerDrawable(layers);
            // Copies each layer's id, gravity, size and insets, so the rebuilt drawable lays out
            // like the original and layers can still be found by id.
            for (int i = 0; i < numberOfLayers; i++) {
                newLayerDrawable.setId(i, layerDrawable.getId(i));
                newLayerDrawable.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                newLayerDrawable.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                newLayerDrawable.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                newLayerDrawable.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                newLayerDrawable.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                newLayerDrawable.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                newLayerDrawable.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                newLayerDrawable.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                newLayerDrawable.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
            }
            wrappedDrawable = newLayerDrawable;

        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept; later bitmaps leave secondary as it is.
            if (((Bitmap) secondary) == null) {
                secondary = tileBitmap;
            }

            // Eight radii, an x and y value for each of the four corners, all 5.
            float[] corners = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
            RoundRectShape s = new RoundRectShape(corners, null, null);

            ShapeDrawable shapeDrawable = new ShapeDrawable(s);
            // The bitmap repeats across the width and its edge pixels extend vertically.
            BitmapShader shader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // Carries over the original bitmap's color filter, so any tint set on it is kept.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // A horizontal ClipDrawable anchored left shows a share of its width set by the level;
            // level 5000 shows the left half.
            wrappedDrawable = clip
                    ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    : shapeDrawable;
        } else
            wrappedDrawable = drawable;

        return wrappedDrawable;
    }


    @Override
    public String toString() {

        // Kinds 2 and 19 print their two slots; every other kind uses Object's default text.
        return switch (kind) {
            case 2 ->
                    "AnimationResult(endReason=" + ((FlowResult) secondary) + ", endState=" + ((FlowState) primary) + ')';
            case 19 -> "Bounds{lower=" + ((CompatInsets) primary) + " upper=" + ((CompatInsets) secondary) + '}';
            default -> super.toString();
        };
    }

    /**
     * Clears only bit 1 of the record's flags; the PRE and POST bits stay set and the record stays
     * in the map. A missing key is a no-op.
     */
    public void cancelPending(ItemHolder key) {
        ViewRecord info = (ViewRecord) ((ArrayMapStore) primary).get(key);
        if (info == null) {
            return;
        }
        info.flags &= ~1;
    }

    /**
     * Unlinks the key from both stores: the holder list in secondary and the record map in
     * primary.
     */
    public void removeCallbacks(ItemHolder key) {
        SparseLongMap layoutHolder = (SparseLongMap) secondary;
        // Scans from the end and stops at the first value that is the same object as the key, so
        // only that one entry is removed.
        int i = layoutHolder.size() - 1;
        int i2 = -1;
        while (true) {
            if (i < 0) {
                break;
            }
            if (key == layoutHolder.valueAt(i)) {
                i2 = i;
                break;
            }
            i--;
        }
        if (i2 >= 0) {
            Object[] objArr = layoutHolder.values;
            Object obj = objArr[i2];
            Object obj2 = CollectionHelpers.REMOVED;
            // The slot is marked REMOVED and the garbage flag set rather than shifting entries;
            // marking an already removed slot again is skipped.
            if (obj != obj2) {
                objArr[i2] = obj2;
                layoutHolder.garbage = true;
            }
        }
        // The removed record is cleared before it goes back to the pool, so a later obtain does
        // not see stale info.
        ViewRecord info = (ViewRecord) ((ArrayMapStore) primary).remove(key);
        if (info != null) {
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            ViewRecord.pool.release(info);
        }
    }

    /**
     * Flag 4 returns the PRE info and flag 8 the POST info, and either one is taken only once. For
     * example, flags 12 consumed with 4 become 8 and return the pre info; consuming 8 next leaves
     * 0, so the record is recycled.
     */
    public ItemInfo consumeCallback(ItemHolder key, int pathComponent) {
        int infoMode;
        ArrayMapStore map = (ArrayMapStore) primary;
        int i = map.indexOfKey(key);
        // An absent key, or a record without the requested flag, gives null and changes nothing.
        if (i < 0) {
            return null;
        }
        ViewRecord record = (ViewRecord) map.valueAt(i);
        if (record != null && ((infoMode = record.flags) & pathComponent) != 0) {
            // The flag is cleared before checking which one was asked for, so a set flag other
            // than 4 or 8 is still cleared before the error is logged.
            int remaining = record.flags = (~pathComponent) & infoMode;
            ItemInfo result;
            if (pathComponent == 4) {
                result = record.preInfo;
            } else if (pathComponent == 8) {
                result = record.postInfo;
            } else {
                ErrorLog.argumentError("Must provide flag PRE or POST");
                return null;
            }
            // once neither the PRE nor the POST flag is left, the record is recycled
            if ((remaining & 0xc) == 0) {
                map.removeAt(i);
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                ViewRecord.pool.release(record);
            }
            return result;
        } else {
            return null;
        }
    }


    /**
     * Resumes the continuation in primary exactly once: with the client in secondary when the
     * response code is 0, otherwise with a failure carrying that code.
     */
    public void onBillingSetupFinished(SetupResult billingResult) {
        CancellableContinuation cancellableContinuation
                = (CancellableContinuation) primary;
        // Calling getClass throws a NullPointerException for a null result before any field is
        // read.
        billingResult.getClass();
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            Logger logger = CrashReporter.LOGGER;
            Object[] objArr = new Object[0];
            logger.getClass();
            Logger.debug(objArr);
            cancellableContinuation.resumeWith(
                    (BillingClient) this.secondary
            );
            return;
        }
        Logger logger2 = CrashReporter.LOGGER;
        Object[] objArr2 = {Integer.valueOf(responseCode)};
        logger2.getClass();
        Logger.warn(objArr2);
        // The response code is joined with the message prefix to build the failure text.
        Exception exception = new Exception(TextFormat.join(billingResult.responseCode, "Billing setup failed: "));
        cancellableContinuation.resumeWith(
                new FailureResult(exception)
        );
    }


    @Override
    public void onCancelled(DatabaseError error) {
        error.getClass();
        CancellableContinuation cancellableContinuation
                = (CancellableContinuation) primary;

        // The database error becomes the exception the waiting caller receives.
        DatabaseException exception = error.toException();
        exception.getClass();

        cancellableContinuation.resumeWith(
                new FailureResult(exception)
        );
        ((Query) secondary).removeEventListener(this);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        snapshot.getClass();

        CancellableContinuation cancellableContinuation
                = (CancellableContinuation) primary;

        // The snapshot is mapped to the user model; a snapshot with no data maps to null, and that
        // null is what the caller receives.
        StoredModel successValue = (StoredModel) snapshot.getValue(UserModel.class);


        cancellableContinuation.resumeWith(successValue);
    }

    /**
     * Both outcomes are posted through the executor in secondary, so the callback runs on that
     * executor's thread and never inside this call. Status 0 delivers the typeface; any other
     * status is passed to the failure task.
     */
    public final void onFontRetrieved(FontResult result) {
        HandlerExecutor executor = (HandlerExecutor) this.secondary;
        FontCallback callback = (FontCallback) primary;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new TaskRunnable(2, callback, typeface));
            return;
        }
        executor.execute(new FontFailureTask(callback, status));
    }

    /**
     * Resumes the waiting continuation with a connection failure; it shares primary with
     * onBillingSetupFinished, so only one of them may resume a given continuation.
     */
    public void failConnection() {
        var cancellableContinuation = (CancellableContinuation) primary;

        Exception exception = new Exception("Could not connect to billing service");
        cancellableContinuation.resumeWith(new FailureResult(exception));
    }

    /**
     * Logs with the current context unchanged; any Throwable is reported to the billing log
     * instead of being thrown.
     */
    public final void logEvent(zziw event) {
        try {
            zzjr logContext = (zzjr) this.primary;
            dispatchLog(event, logContext);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The error code is written back into primary, so every later log from this instance carries
     * it. The timestamp j is applied only to a per-call copy; j of 0 sends the updated context as
     * it is.
     */
    public final void logEventWithCode(zziw event, int errorCode, long j) {
        try {
            zzjr logContext = (zzjr) this.primary;
            zzjp builder = (zzjp) logContext.zzq();
            builder.zzc(errorCode);
            this.primary = (zzjr) builder.zzi();
            if (j != 0) {
                zzjr updatedContext = (zzjr) this.primary;
                zzjp timedBuilder = (zzjp) updatedContext.zzq();
                timedBuilder.zze(j);
                logContext = (zzjr) timedBuilder.zzi();
            } else {
                logContext = (zzjr) primary;
            }
            dispatchLog(event, logContext);
        } catch (Throwable e) {
            zzc.zzp("BillingLogger", "Unable to log.", e);
        }
    }


    /**
     * The boolean is set in a rebuilt copy of the event's details, and j goes into a per-call copy
     * of the context; primary is left unchanged.
     */
    public final void logEventWithTimeout(zziw event, long j, boolean z) {
        try {
            zziu eventBuilder = (zziu) event.zzq();
            zzjz detailsBuilder = (zzjz) event.zze().zzq();
            detailsBuilder.zza(z);
            eventBuilder.zzd(detailsBuilder);
            zziw updatedEvent = (zziw) eventBuilder.zzi();
            zzjr logContext = (zzjr) this.primary;

            zzjr zzd;

            if (j != 0) {
                zzjp builder = (zzjp) logContext.zzq();
                builder.zze(j);
                zzd = (zzjr) builder.zzi();
            } else {
                zzd = logContext;
            }
            dispatchLog(updatedEvent, zzd);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Combines both variants: the error code is stored in primary for later logs, while the
     * boolean and the nonzero j apply only to this record.
     */
    public final void logEventWithCodeAndTimeout(zziw event, int errorCode, long j, boolean z) {
        try {
            zzjr logContext = (zzjr) this.primary;
            zzjp builder = (zzjp) logContext.zzq();
            builder.zzc(errorCode);
            this.primary = (zzjr) builder.zzi();
            zziu eventBuilder = (zziu) event.zzq();
            zzjz detailsBuilder = (zzjz) event.zze().zzq();
            detailsBuilder.zza(z);
            eventBuilder.zzd(detailsBuilder);
            zziw updatedEvent = (zziw) eventBuilder.zzi();
            zzjr updatedContext = (zzjr) this.primary;
            zzjr timedContext;
            if (j != 0) {
                zzjp timedBuilder = (zzjp) updatedContext.zzq();
                timedBuilder.zze(j);
                timedContext = (zzjr) timedBuilder.zzi();
            } else {
                timedContext = updatedContext;
            }
            dispatchLog(updatedEvent, timedContext);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Builds a record from the current context and the metric and sends it straight to the sink in
     * secondary, without going through dispatchLog.
     */
    public final void logMetric(zzkn metric) {
        try {
            BillingLogSink sink = (BillingLogSink) this.secondary;
            zzkf zza = zzkh.zza();
            zza.zzd((zzjr) this.primary);
            zza.zze(metric);
            sink.log((zzkh) zza.zzi());
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }


    /**
     * A null event is skipped silently; otherwise one record pairing context and event is sent to
     * the sink, and any failure is reported rather than thrown.
     */
    public void dispatchLog(zziw event, zzjr logContext) {
        zzkh zzi;
        if (event == null) {
            return;
        }
        try {
            zzkf zza = zzkh.zza();
            zza.zzd(logContext);
            zza.zza(event);
            zzi = (zzkh) zza.zzi();
            ((BillingLogSink) this.secondary).log(zzi);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same as dispatchLog, but the event goes in through zzb instead of zza.
     */
    public final void dispatchLogWithEvent(zzja event, zzjr logContext) {
        zzkh zzi;
        if (event == null) {
            return;
        }
        try {
            zzkf zza = zzkh.zza();
            zza.zzd(logContext);
            zza.zzb(event);
            zzi = (zzkh) zza.zzi();
            ((BillingLogSink) this.secondary).log(zzi);
        } catch (Throwable th) {
            zzc.zzp("BillingLogger", "Unable to log.", th);
        }
    }
}
