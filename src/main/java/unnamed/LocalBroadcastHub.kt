/*
 * Packs several unrelated roles into one class through four untyped slots, primary to quaternary,
 * whose meaning is fixed by the constructor used. The animation methods need the SpecLookup
 * constructors and lazily allocate their result vectors in the other slots. The message-queue
 * methods need the no-argument constructor: primary is the lock, secondary the main-thread
 * handler, tertiary the current message and quaternary the next one. track and untrack need the
 * HandlerRef constructor, getModel the ModelStore one, initialize and acquire the StoreDriver one,
 * and sendBroadcast the Context one. The companion keeps two lazily created shared instances.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.autofill.AutofillManager
import androidx.work.impl.WorkDatabase_Impl
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

@Suppress("UNCHECKED_CAST")
class LocalBroadcastHub : VectorAnimation, WorkTracker, AutofillHost, MessageQueueOwner {

    /**
     * This is the only val, and every constructor assigns it exactly once. Calling a method meant
     * for another constructor's layout fails at the cast.
     */
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    /**
     * manager is built by getManager with the no-argument constructor, and instance by getInstance
     * with the Context constructor.
     */
    companion object {
        @JvmField
        var manager: LocalBroadcastHub? = null

        @JvmField
        var instance: LocalBroadcastHub? = null

        @JvmField
        val LOCK = Any()

        @JvmStatic
        fun getManager(): LocalBroadcastHub {
            if (manager == null) {
                manager = LocalBroadcastHub()
            }
            return manager!!
        }

        @JvmStatic
        fun getInstance(host: ContextHost): LocalBroadcastHub {
            var current: LocalBroadcastHub
            // Creation and read both happen under LOCK, so one instance exists. Hosts passed on
            // later calls are ignored once it is built.
            synchronized(LOCK) {
                if (instance == null) {
                    instance = LocalBroadcastHub(host.getApplicationContext())
                }
                current = instance!!
            }
            return current
        }
    }

    constructor(typeface: Typeface, metadata: MetadataTable) {
        quaternary = typeface
        primary = metadata
        tertiary = Node(1024)
        // Field 6 is read as a vector. The int at the field position is a relative offset to the
        // vector, whose first int is its length, and a field offset of 0 means an absent field of
        // length 0. Two chars are reserved per entry.
        val listOffset = metadata.fieldOffset(6)
        val size: Int
        if (listOffset != 0) {
            val position = listOffset + metadata.bbPos
            val vectorPosition = (metadata.bb as ByteBuffer).getInt(position) + position
            size = (metadata.bb as ByteBuffer).getInt(vectorPosition)
        } else {
            size = 0
        }
        secondary = CharArray(size * 2)
        // The same field 6 is read again, so the loop count equals the size used for the char
        // array.
        val countOffset = metadata.fieldOffset(6)
        val count: Int
        if (countOffset != 0) {
            val position = countOffset + metadata.bbPos
            val vectorPosition = (metadata.bb as ByteBuffer).getInt(position) + position
            count = (metadata.bb as ByteBuffer).getInt(vectorPosition)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val entry = EmojiEntry(this, index)
            val idTable = entry.table()
            val idOffset = idTable.fieldOffset(4)
            // Each entry's id is written as a code point at char index index*2. Character.toChars
            // writes two chars for a supplementary code point and one for others, so entry 3 uses
            // slots 6 and 7.
            Character.toChars(
                if (idOffset != 0) (idTable.bb as ByteBuffer).getInt(idOffset + idTable.bbPos) else 0,
                secondary as CharArray,
                index * 2
            )
            val lengthTable = entry.table()
            val lengthOffset = lengthTable.fieldOffset(16)
            val codepointLength: Int
            if (lengthOffset != 0) {
                val position = lengthOffset + lengthTable.bbPos
                val vectorPosition = (lengthTable.bb as ByteBuffer).getInt(position) + position
                codepointLength = (lengthTable.bb as ByteBuffer).getInt(vectorPosition)
            } else {
                codepointLength = 0
            }
            // A length of zero, or a missing length field 16, aborts construction before anything
            // is inserted into the root node.
            if (codepointLength <= 0) {
                Failures.requireFailed("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = tertiary as Node
            val endTable = entry.table()
            val endOffset = endTable.fieldOffset(16)
            val endLength: Int
            if (endOffset != 0) {
                val position = endOffset + endTable.bbPos
                val vectorPosition = (endTable.bb as ByteBuffer).getInt(position) + position
                endLength = (endTable.bb as ByteBuffer).getInt(vectorPosition)
            } else {
                endLength = 0
            }
            // The entry is registered in the root Node over positions 0 to length-1. For example,
            // a length of 2 gives put(entry, 0, 1).
            root.put(entry, 0, endLength - 1)
        }
    }

    constructor(database: WorkDatabase_Impl) {
        primary = database
        secondary = EntityWriter(database, 4)
        tertiary = SqlStatement(database, 2)
        quaternary = SqlStatement(database, 3)
    }

    constructor(store: ModelStore, factory: ModelFactory, extras: Extras) {
        primary = store
        secondary = factory
        tertiary = extras
        quaternary = Marker(10)
    }

    constructor(view: HostView, registry: AutofillRegistry) {
        primary = view
        secondary = registry
        // Construction stops unless the system AutofillManager exists and the view has an autofill
        // id. Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        val autofillManager = view.getContext().getSystemService(AutofillManager::class.java)
        if (autofillManager == null) {
            Failures.stateFailed("Autofill service could not be located.")
            throw NullPointerException()
        }
        tertiary = autofillManager
        view.setImportantForAutofill(1)
        val autofillId = view.getAutofillId()
        if (autofillId == null) {
            throw ErrorFactory.nullValue("Required value was null.")
        }
        quaternary = autofillId
    }

    constructor(service: ExecutorService) {
        tertiary = Handler(Looper.getMainLooper())
        quaternary = MainExecutor(this, 2)
        // primary must be set before secondary, because the dispatcher is built from the serial
        // runner.
        primary = SerialRunner(service, 0)
        secondary = DispatcherUtils.fromExecutor(primary as Executor)
    }

    constructor(paramGroups: ArrayList<*>, service: QueryTarget, callback: QueryCallback, resolver: ContentResolver) {
        primary = service
        secondary = callback
        tertiary = resolver
        quaternary = paramGroups
    }

    constructor() {
        primary = Any()
        // primary is the lock used by pause and restore. secondary is the main-looper handler with
        // HandlerCallback, which receives the timeout messages that scheduleTimeout posts.
        // tertiary (current) and quaternary (next) start null.
        secondary = Handler(Looper.getMainLooper(), HandlerCallback(this, 1))
    }

    constructor(scheduler: HandlerRef, launcher: WorkLauncher) {
        primary = scheduler
        secondary = launcher
        // tertiary is a lock object that guards the token-to-runnable map held in quaternary.
        tertiary = Any()
        quaternary = LinkedHashMap<Any?, Any?>()
    }

    constructor(ctx: Context) {
        // sendBroadcast locks secondary and looks up per-action lists in tertiary.
        secondary = HashMap<Any?, Any?>()
        tertiary = HashMap<Any?, Any?>()
        quaternary = ArrayList<Any?>()
        primary = ctx
        BroadcastHandler(this, ctx.mainLooper)
    }

    constructor(owner: Any?, first: ValueMapper, second: ValueMapper, sink: ResultSink) {
        primary = owner
        secondary = first
        tertiary = second
        quaternary = sink
    }

    constructor(driver: StoreDriver, list: List<*>) {
        quaternary = driver
        // primary is the lock and secondary the completion signal used by initialize. tertiary is
        // a list copy that decides how acquire opens its connection.
        primary = Locks.newLock()
        secondary = Signals.newSignal()
        tertiary = CollectionUtils.toList(list as Iterable<*>)
    }

    constructor(specs: SpecLookup) {
        primary = specs
    }

    /**
     * Wraps a single FloatSpec in a SpecLookup so every dimension's spec comes from it.
     */
    constructor(spec: FloatSpec) : this(SpecLookup(spec, 18))

    override fun durationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
        // The result is the largest per-dimension duration. For example, dimensions taking 200 and
        // 350 nanoseconds give 350, and a zero-size vector gives 0.
        val size = initialValue.size()
        var duration = 0L
        for (i in 0 until size) {
            duration = Math.max(
                duration,
                (primary as SpecLookup).get(i)
                    .durationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return duration
    }

    fun untrack(token: WorkToken) {
        var task: Runnable?
        synchronized(tertiary!!) {
            task = (quaternary as LinkedHashMap<Any?, Any?>).remove(token) as Runnable?
        }
        if (task != null) {
            ((primary as HandlerRef).handler as Handler).removeCallbacks(task!!)
        }
    }

    fun cancelRecord(record: PendingMessage, event: Int): Boolean {
        // Returns false when the callback is no longer reachable. Otherwise it drops the record's
        // pending timeout and sends message 1, carrying the event as arg1 and the owner as obj.
        val callback = record.callbackRef.get() as MessageCallback?
        if (callback != null) {
            (secondary as Handler).removeCallbacksAndMessages(record)
            val handler = MessageView.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner))
            return true
        }
        return false
    }

    suspend fun acquire() {
        val driver = quaternary as StoreDriver
        val connection: Connection
        val pending = tertiary as List<*>?
        if (pending != null && !pending.isEmpty()) {
            connection = driver.transactor().execute(TransactionBlock(driver, this, null)) as Connection
        } else {
            connection = StoreDriver.openConnection(driver, false) as Connection
        }
        (quaternary as StoreDriver).connections.release(connection)
    }

    override fun velocityAt(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        // The result vector is allocated once from initialVelocity and reused. Each call
        // overwrites the vector returned by the previous call.
        if (tertiary as AnimVector? == null) {
            tertiary = initialVelocity.newVector()
        }
        val size = (tertiary as AnimVector).size()
        for (i in 0 until size) {
            (tertiary as AnimVector).set(
                (primary as SpecLookup).get(i)
                    .velocityAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)),
                i
            )
        }
        return tertiary as AnimVector
    }

    fun getModel(ref: ModelClassRef, key: String): ScopedModel {
        var model: ScopedModel?
        synchronized(quaternary as Marker) {
            val store = primary as ModelStore
            model = store.models.get(key) as ScopedModel?
            if (ref.isInstance(model)) {
                val factory = secondary as ModelFactory
                if (factory is StateModelFactory) {
                    val lifecycle = factory.lifecycle
                    if (lifecycle != null) {
                        Attachments.attach(model!!, factory.registry!!, lifecycle)
                    }
                }
            } else {
                val extras = ExtrasMap(tertiary as Extras)
                // The lookup key is added to the extras so the factory can see it.
                extras.values.put(HandlerRef.modelKey, key)
                val factory = secondary as ModelFactory
                // Older factories may only implement the simpler create variants.
                model = try {
                    factory.create(ref, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(ref.modelClass(), extras)
                    } catch (e1: AbstractMethodError) {
                        factory.create(ref.modelClass())
                    }
                }
                // A model already stored under this key is replaced and then cleared.
                val previous = store.models.put(key, model!!) as ScopedModel?
                previous?.`clear$lifecycle_viewmodel`()
            }
        }
        return model!!
    }

    fun isCurrent(callback: MessageCallback?): Boolean {
        // Compares by identity with the current record's callback. It is false when there is no
        // current record or when the callback is null.
        val current = tertiary as PendingMessage?
        return current != null && callback != null && current.callbackRef.get() === callback
    }

    fun pause(callback: MessageCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val current = tertiary as PendingMessage
                // Pausing removes the current record's pending timeout so it does not fire.
                // Pausing a paused record or a non-current callback does nothing.
                if (!current.paused) {
                    current.paused = true
                    (secondary as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    override fun valueAt(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        // The result vector is allocated once from initialValue and overwritten on every call.
        if (secondary as AnimVector? == null) {
            secondary = initialValue.newVector()
        }
        val size = (secondary as AnimVector).size()
        for (i in 0 until size) {
            (secondary as AnimVector).set(
                (primary as SpecLookup).get(i)
                    .valueAt(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)),
                i
            )
        }
        return secondary as AnimVector
    }

    override fun endVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        // The result vector is allocated once from initialVelocity and overwritten on every call.
        if (quaternary as AnimVector? == null) {
            quaternary = initialVelocity.newVector()
        }
        val size = (quaternary as AnimVector).size()
        for (i in 0 until size) {
            (quaternary as AnimVector).set(
                (primary as SpecLookup).get(i)
                    .endVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)),
                i
            )
        }
        return quaternary as AnimVector
    }

    fun restore(callback: MessageCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val current = tertiary as PendingMessage
                if (current.paused) {
                    current.paused = false
                    // Restoring reschedules using the record's full duration, not the time left
                    // when it was paused.
                    scheduleTimeout(current)
                }
            }
        }
    }

    suspend fun initialize() {
        // The check without the lock is repeated under the lock, so acquire runs at most once
        // among concurrent callers. If acquire throws, the signal stays incomplete and a later
        // call tries again.
        if ((secondary as CompletionSignal).isDone()) {
            return
        }
        val lock = primary as SuspendLockImpl
        val held: SuspendLock = lock
        lock.lock()
        try {
            if (!(secondary as CompletionSignal).isDone()) {
                acquire()
                (secondary as CompletionSignal).complete(Unit)
            }
        } finally {
            held.unlock(null)
        }
    }

    fun scheduleTimeout(record: PendingMessage) {
        val handler = secondary as Handler
        var duration = record.duration
        // -2 never times out; -1 is the short duration, other non-positive values the long one.
        if (duration == -2) {
            return
        }
        // For example, 0 becomes 2750 ms, -1 becomes 1500 ms and 4000 stays 4000.
        if (duration <= 0) {
            if (duration == -1) {
                duration = 1500
            } else {
                duration = 2750
            }
        }
        // Earlier messages for this record are removed first, so only one timeout is pending per
        // record.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    fun sendBroadcast(intent: Intent) {
        synchronized(secondary as HashMap<Any?, Any?>) {
            intent.action
            val resolvedType = intent.resolveTypeIfNeeded((primary as Context).contentResolver)
            intent.data
            val scheme = intent.scheme
            intent.categories

            // When the intent carries FLAG_DEBUG_LOG_RESOLUTION, resolution details are logged
            // verbosely.
            val debug = (intent.flags and Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0

            if (debug) {
                Log.v("LocalBroadcastManager",
                    "Resolving type $resolvedType scheme $scheme of intent $intent")
            }

            // An action with no registered list returns without further work.
            val entries = (tertiary as HashMap<Any?, Any?>)[intent.action] as ArrayList<Any?>?
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: $entries")
                }
                if (entries.size > 0) {
                    if (entries[0] != null) {
                        throw ClassCastException()
                    }
                    throw NullPointerException()
                }
            }
        }
    }

    fun showNext() {
        val next = quaternary as PendingMessage?
        if (next != null) {
            // The next record becomes current and the next slot is cleared. If its callback is
            // gone, current is reset to null and nothing is sent.
            tertiary = next
            quaternary = null
            val callback = next.callbackRef.get() as MessageCallback?
            if (callback != null) {
                val handler = MessageView.handler
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
                return
            }
            tertiary = null
        }
    }

    fun track(token: WorkToken) {
        // The runnable is stored under the lock before it is posted, so untrack can find it and
        // cancel the delayed post.
        val task = TaskRunnable(23, this, token)
        synchronized(tertiary!!) {
            (quaternary as LinkedHashMap<Any?, Any?>).put(token, task)
        }
        // 90 minutes
        ((primary as HandlerRef).handler as Handler).postDelayed(task, 5400000L)
    }
}
