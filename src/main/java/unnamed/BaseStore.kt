/*
 * Keeps one untyped store field whose runtime type depends on the constructor that ran: a list, a
 * cache, a state value, a deque, a view or a loader source. Each method casts store to the type it
 * needs, so a method works only on instances built by the matching constructor. The path methods
 * need the list from variant 1, release needs the deque from the default branch, build needs the
 * LoaderSource, and save and fetchAndPublish need store to be an EventSink. Background loads run
 * tasks on the shared background dispatcher and call back into the abstract hooks that subclasses
 * supply.
 */
package unnamed

import android.view.View
import android.view.animation.PathInterpolator
import com.fasterxml.jackson.core.JsonProcessingException
import com.cyvalor.puzzlealarmclock.R
import java.io.Serializable
import java.util.ArrayDeque
import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
abstract class BaseStore : LoaderFactory {

    /**
     * The no-argument constructor leaves this null, so a subclass has to assign it before any
     * method casts it.
     */
    @JvmField
    var store: Any? = null

    constructor()

    // The variant picks which kind of backing store is created.
    constructor(variant: Int) {
        // Variant 1 gives the list the path methods append to, 3 a cache made with (64, 5), and 6
        // a state holding false. Every other value, including 0, gives a deque with initial
        // capacity 20, the pool that release expects.
        when (variant) {
            1 -> store = ArrayList<Any?>()
            3 -> store = CacheFactory.create(64, 5)
            6 -> store = FlowHelpers.stateOf(false)
            else -> {
                HashUtil.hexChars
                store = ArrayDeque<Any?>(20)
            }
        }
    }

    constructor(view: View) {
        PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f)
        store = view
        val context = view.context
        CommonUtils.resolveDuration(context, R.attr.motionDurationMedium2, 300)
        CommonUtils.resolveDuration(context, R.attr.motionDurationShort3, 150)
        CommonUtils.resolveDuration(context, R.attr.motionDurationShort2, 100)
    }

    constructor(source: LoaderSource) {
        store = source
    }

    // Walks the group tree and records the path that leads to the target.
    open fun collectPath(index: Int, group: SourceGroup, target: Any?): Boolean {
        // A group with no children list counts as matched for any target, and it is the only case
        // that records the caller's index. Every entry added on the way back up uses 0.
        val children = group.children
        if (children == null) {
            addEntry(index, group, null)
            return true
        }
        val size = children.size
        for (i in 0 until size) {
            val child = children.get(i)
            if (child is SourceLeaf) {
                if (child == target) {
                    addEntry(0, group, child)
                    return true
                }
            } else {
                if (child !is SourceGroup) {
                    Errors.unexpectedChild(child, "Unexpected child source info ")
                    return false
                }
                // Entries are appended while the recursion unwinds, so the innermost group comes
                // first. For example, root G holding group H holding target leaf L records H then
                // G.
                if (collectPath(index, child, target)) {
                    addEntry(0, group, child)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Appends a new PathEntry built only from the index, and works only when store is the
     * variant-1 list.
     */
    open fun addEntry(index: Int, group: SourceGroup, child: Any?) {
        val entry = PathEntry(index, null, null)
        (store as ArrayList<Any?>).add(entry)
    }

    open suspend fun loadOnBackground(key: String): Any? {
        // StoreTask mode 0 runs on the shared background dispatcher, and the caller suspends until
        // its result arrives.
        return CommonUtils.runInContext(BackgroundDispatcher.shared, StoreTask(this, key, null, 0))
    }

    override fun build(registry: LoaderRegistry): Loader {
        return DelegatingLoader(store as LoaderSource, 2)
    }

    open suspend fun loadAllOnBackground(): Any? {
        return CommonUtils.runInContext(BackgroundDispatcher.shared, BackgroundTask(this, null, 12))
    }

    // Keeps at most 20 released items for reuse.
    open fun release(item: Poolable) {
        val pool = store as ArrayDeque<Any?>
        // Once the pool holds 20 items, a further item is dropped and nothing already pooled is
        // evicted.
        if (pool.size < 20) {
            pool.offer(item)
        }
    }

    open fun onGroup(index: Int, key: Any?, group: SourceGroup, data: Any?) {
        // Only the EmptySlot marker key records an entry; any other key leaves the list unchanged.
        if (key != EmptySlot.value) {
            return
        }
        addEntry(index, group, null)
    }

    open fun save(item: StoredItem) {
        javaClass.toString()
        item.toString()
        Marker.debug()
        val json: String? = try {
            // Serialization goes through Jackson's writeValueAsString. A JsonProcessingException
            // is logged and turned into null, which leads to the requireFailed call below.
            JsonSupport.mapper.writeValueAsString(item)
        } catch (e: JsonProcessingException) {
            Marker.error()
            null
        }
        if (json != null) {
            // The persist task runs through runSync before event 1 is posted, so the post comes
            // after the write call returns.
            CommonUtils.runSync(BackgroundDispatcher.shared, PersistTask(this, item, json, null, 19))
            (store as EventSink).post(EventPair(1, item))
            return
        }
        Failures.requireFailed("Required value was null.")
    }

    abstract fun attach(subscriber: Subscriber)

    abstract fun valueType(): Class<*>

    abstract fun reset()

    abstract fun consume(update: Update)

    abstract fun defaultValue(): Any?

    abstract fun setValue(value: Any?)

    abstract fun loadAll(cont: Continuation2): Serializable

    abstract fun fetch(url: String, cont: Continuation2): Any?

    abstract fun loadLocal(url: String, callback: StoreTask): Any?

    abstract fun persist(url: String, method: String, params: PersistTask): Any?

    abstract fun key(): String

    companion object {
        @JvmStatic
        suspend fun fetchAndPublish(store: BaseStore, key: String): StoredItem? {
            store.javaClass.toString()
            Marker.debug()
            val item = store.loadOnBackground(key) as StoredItem? ?: return null
            CommonUtils.runInContext(BackgroundDispatcher.shared, StoreTask(store, key, null, 1))
            (store.store as EventSink).post(EventPair(2, item))
            return item
        }
    }
}
