/*
 * Holds several unrelated callbacks in one class, with the integer `mode` picking which branch
 * some of them take. The diagnostic callbacks log profile-install results under the
 * "ProfileInstaller" tag unless the mode is 16. The companion functions stand alone and need no
 * instance. One takes an exclusive file lock with back-off retries. One removes an entry from a
 * shared ordered set using a retrying compare-and-set loop. One builds a Typeface from a family,
 * weight and style.
 */
package unnamed

import android.graphics.Typeface
import android.util.Log

import androidx.datastore.core.CorruptionException

import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import org.json.JSONObject

class ProfileInstallerHelper : CorruptionFallback, RecordConsumer, ValueMapper, DigestKeyUpdater, DigestFactory,
    InstallDiagnostics, ScrollFeedback, CompositeCallback {
    /**
     * Fixed at construction. It chooses the branch taken by `formatVersion` and the logging
     * callbacks, and mode 16 silences both log methods.
     */
    val mode: Int

    /**
     * Mode 7 yields 16 and every other mode yields 8, so mode 14 from the JSON constructor gives
     * 8.
     */
    val formatVersion: Int
        get() = when (mode) {
            7 -> 16
            else -> 8
        }

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(json: JSONObject) : this(14) {
        json.optString("billingPeriod")
        json.optString("priceCurrencyCode")
        json.optString("formattedPrice")
        json.optLong("priceAmountMicros")
        json.optInt("recurrenceMode")
        json.optInt("billingCycleCount")
    }

    private fun doNothing() {}

    private fun doNothing(code: Int, data: Any?) {}

    /**
     * Rethrows the same exception, so no replacement value is ever produced.
     */
    override fun handleCorruption(e: CorruptionException): Any? =
        throw e

    override fun accept(record: Any?) {
        (record as RecordedValue).value
    }

    /**
     * The argument must be a non-null Long, or the cast throws; for example, 5 becomes 5000.
     */
    override fun apply(seconds: Any?): Any? =
        TimeUnit.SECONDS.toMillis(seconds as Long)

    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

    override fun create(): Any? =
        try {
            // Each call builds a fresh SHA-256 digest, so holders never share digest state.
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            Failures.rethrow(e)
            // Reached only if the rethrow call returns normally.
            null
        }

    /**
     * Logs at debug level in every mode except 16.
     */
    override fun onDiagnosticReceived() {
        when (mode) {
            16 -> {
                return
            }

            else -> {}
        }
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(diagnosticCode: Int, throwable: Any?) {
        when (mode) {
            16 -> {}
            else -> {
                // Code 9 and unlisted codes produce an empty message.
                val msg = when (diagnosticCode) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                when (diagnosticCode) {
                    // Profile-not-found, IO and parse failures are logged as errors with the
                    // throwable attached, which must be a Throwable or null. All other codes log
                    // at debug level with no throwable.
                    6, 7, 8 -> Log.e("ProfileInstaller", msg, throwable as Throwable?)
                    else -> Log.d("ProfileInstaller", msg)
                }
            }
        }
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {}

    companion object {
        // Retries with a doubling back-off while the channel reports a lock deadlock.
        @JvmStatic
        suspend fun lockWithRetry(stream: FileOutputStream): FileLock {
            // The waits run 10, 20, 40 … 40960 ms over 13 attempts, about 82 s in total, before
            // the delay passes 60000 and the loop stops.
            var delayMillis = 10L
            while (delayMillis <= 60000L) {
                try {
                    // An exclusive lock (shared = false) over the whole range from 0 to
                    // Long.MAX_VALUE.
                    return stream.channel.lock(0L, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    val message = e.message
                    // Only the deadlock message triggers a retry. Any other IOException, or one
                    // with no message, propagates at once.
                    if (message == null || !message.contains("Resource deadlock would occur")) {
                        throw e
                    }
                    delay(delayMillis)
                    delayMillis *= 2
                }
            }
            // One last attempt after the back-off runs out; if it fails, the exception reaches the
            // caller.
            return stream.channel.lock(0L, Long.MAX_VALUE, false)
        }

        // Unlinks the entry from the shared ordered set, retrying until the update is applied.
        @JvmStatic
        fun removeRunning(info: ProfileInstallerHelper?) {
            var old: LinkedPersistentSet?
            var removed: Any?
            do {
                // The state is re-read on every pass, so a retry always works from the latest
                // snapshot.
                val running = RunningRegistry.running
                old = running.value as LinkedPersistentSet
                var links = old.links
                val entry = links.get(info) as Links?
                if (entry == null) {
                    // An absent entry leaves the set unchanged, and the identity check below
                    // returns without writing.
                    removed = old
                } else {
                    val previous = entry.previous
                    val next = entry.next
                    val node = links.node
                    // The key is hashed with hashCode, or 0 when info is null.
                    val newNode = node.remove(info?.hashCode() ?: 0, 0, info)
                    // A different node means the key was removed. A null node means the set is now
                    // empty, otherwise the size drops by one.
                    if (node !== newNode) {
                        links = if (newNode == null) {
                            PersistentLinkMap.EMPTY
                        } else {
                            PersistentLinkMap(newNode, links.size - 1)
                        }
                    }
                    // ChainEnd marks an end of the chain. Real neighbours are relinked so that
                    // previous points forward to next and next points back to previous.
                    if (previous !== ChainEnd) {
                        val previousLinks = links.get(previous)!! as Links
                        links = links.put(previous, Links(previousLinks.previous, next))
                    }
                    if (next !== ChainEnd) {
                        val nextLinks = links.get(next)!! as Links
                        links = links.put(next, Links(previous, nextLinks.next))
                    }
                    // Removing the head makes next the new first, and removing the tail makes
                    // previous the new last. Removing the only element makes both ChainEnd.
                    val first = if (previous !== ChainEnd) old.first else next
                    val last = if (next !== ChainEnd) old.last else previous
                    removed = LinkedPersistentSet(first, last, links)
                }
                if (old === removed) {
                    return
                }
            } while (!running.updateState(old ?: FlowNull.VALUE, removed))
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeightSpec, style: Int): Typeface {
            // With no style, normal weight and no family, the shared default is returned without
            // building a new Typeface.
            if (style == 0 && weight == FontWeightSpec.NORMAL && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // A null family uses the default typeface as the base. An empty but non-null family is
            // still passed to create. Italic is set only when style is 1.
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                weight.weight,
                style == 1
            )
        }
    }
}
