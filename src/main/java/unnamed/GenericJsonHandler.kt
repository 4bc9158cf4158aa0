/*
 * Provides one class whose single stored target and boolean flag are reused by several unrelated
 * operations, each casting the target to the type it needs. Which methods work depends on what the
 * chosen constructor stored: a list of Throwable classes for transform, a TextDirectionAlgorithm
 * for isRtl, a JsonCharBuffer for the JSON writers, a Handler for dispatchOrPost, an Owner for
 * awaitDelay and an EventTransport for logEvent. The flag's meaning changes with the operation:
 * inversion, default direction, busy marker or failure marker. Calling a method on the wrong kind
 * of target fails with a ClassCastException.
 */
package unnamed

import android.os.Handler
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzkh

open class GenericJsonHandler : Transformer {
    /*
    * Object the current operation works on.
    */
    @JvmField
    var target: Any? = null

    @JvmField
    var flag = false

    /**
     * @param nested Throwable classes checked by [transform].
     */
    constructor(nested: List<Class<out Throwable>>, invert: Boolean) {
        target = nested
        flag = invert
    }

    constructor(bean: Any?, invert: Boolean) {
        target = bean
        flag = invert
    }

    constructor(algorithm: TextDirectionAlgorithm?, invert: Boolean) {
        target = algorithm
        flag = invert
    }

    constructor(invert: Boolean, text: String?) {
        flag = invert
        target = text
    }

    constructor()

    fun isFlagSet(): Boolean {
        return flag
    }

    /**
     * Returns whether the given throwable is an instance of one of the stored classes,
     * inverted when [flag] is set.
     */
    override fun transform(value: Any?): Any? {
        val throwable = value as Throwable
        val invert = flag
        // The target is cast without a check, and the first matching class decides. Example: with
        // classes [IOException] and flag false, a FileNotFoundException returns true, and with
        // flag true it returns false. A throwable that matches nothing returns the flag itself.
        for (type in target as List<Class<*>>) {
            if (type.isInstance(throwable)) {
                return !invert
            }
        }
        return invert
    }

    fun isRtl(text: CharSequence?, range: Int): Boolean {
        // Null text, a negative range and a range longer than the text are rejected. They are
        // reported through Callbacks and return false.
        if (text != null && range >= 0 && text.length - range >= 0) {
            val algorithm = target as TextDirectionAlgorithm?
            if (algorithm == null) {
                // When no algorithm is stored, no character is scanned and the flag is the answer.
                return isFlagSet()
            }
            // 0: right-to-left, 1: left-to-right, 2: not determined yet
            var state = 2
            var i = 0
            // Only the first range characters are scanned, and the scan stops at the first one
            // with a strong direction.
            while (i < range && state == 2) {
                // Java directionality codes: 0 (left-to-right) and 14/15 (its embedding and
                // override) give LTR, 1 and 2 (right-to-left and Arabic) and 16/17 give RTL, and
                // weak or neutral characters keep the scan going. Example: "12 abc" with range 4
                // reaches 'a' and returns false.
                state = when (Character.getDirectionality(text[i]).toInt()) {
                    0 -> 1
                    1, 2 -> 0
                    14, 15 -> 1
                    16, 17 -> 0
                    else -> 2
                }
                i++
            }
            return when (state) {
                0 -> {
                    true
                }
                1 -> {
                    false
                }
                else -> {
                    // Falls back to the flag when no strong character appeared within range, which
                    // includes range 0.
                    isFlagSet()
                }
            }
        }
        Callbacks.reportInvalidArguments()
        return false
    }

    fun reset() {
        flag = false
    }

    /**
     * Returns what is left of [remainingDelay] after the owner consumed its part,
     * or zero when [flag] is not set.
     */
    suspend fun awaitDelay(startDelay: PackedValue, remainingDelay: PackedValue): PackedValue {
        if (flag) {
            val owner = target as Owner
            // A running owner consumes nothing, so the whole remaining delay is returned.
            val consumed = if (owner.isRunning) PackedValue(0L) else owner.consume(remainingDelay)
            return remainingDelay - consumed
        }
        return PackedValue(0L)
    }

    fun writeChar(c: Char) {
        val buffer = target as JsonCharBuffer
        // Makes room for one more char, then writes at size and advances it.
        buffer.ensureCapacity(buffer.size, 1)
        (buffer.array as CharArray)[buffer.size++] = c
    }

    /**
     * Writes the [String] value as a quoted JSON string, escaping the characters
     * marked in the escape table.
     *
     * @param value a string value
     */
    open fun writeJsonString(value: String) {
        val buffer = target as JsonCharBuffer
        // Reserves room for the copied text plus both quotes, which is enough for the path with no
        // escapes.
        buffer.ensureCapacity(buffer.size, value.length + 2)
        val chars = buffer.array as CharArray
        val start = buffer.size
        val index = start + 1
        chars[start] = '\"'
        val length = value.length
        value.toCharArray(chars, index, 0, length)
        val end = length + index
        // Worked case: with size 5 and value "ab", the quotes land at 5 and 8, the text at 6..7,
        // and size ends at 9.
        for (beginIndex in index until end) {
            val c = chars[beginIndex]
            if (c.code < JsonEscapes.markers.size && JsonEscapes.markers[c.code].toInt() != 0) {
                // Rewrite the rest of the string with escaping from the first marked character on
                var position = beginIndex
                // beginIndex - index maps the buffer slot back to the string index, so output
                // restarts at the same position and overwrites the raw chars already copied there.
                for (charIndex in beginIndex - index until value.length) {
                    // Room is checked for each character because escapes make the output longer
                    // than the input. After each check the array is read from buffer again instead
                    // of using chars.
                    buffer.ensureCapacity(position, 2)
                    val ch = value[charIndex]
                    if (ch.code < JsonEscapes.markers.size && JsonEscapes.markers[ch.code].toInt() != 0) {
                        val marker = JsonEscapes.markers[ch.code]
                        // Marker 1 means a full replacement string from the table. Any other
                        // non-zero marker is itself the character written after a backslash.
                        if (marker.toInt() == 1) {
                            val escape = JsonEscapes.strings[ch.code]!!
                            buffer.ensureCapacity(position, escape.length)
                            escape.toCharArray(buffer.array as CharArray, position, 0, escape.length)
                            position += escape.length
                            buffer.size = position
                        } else {
                            val array = buffer.array as CharArray
                            array[position] = '\\'
                            array[position + 1] = marker.toInt().toChar()
                            position += 2
                            buffer.size = position
                        }
                    } else {
                        (buffer.array as CharArray)[position++] = ch
                    }
                }
                buffer.ensureCapacity(position, 1)
                (buffer.array as CharArray)[position] = '\"'
                // The escaping path returns here, so the closing quote below is written only when
                // no character was marked.
                buffer.size = position + 1
                return
            }
        }
        chars[end] = '\"'
        buffer.size = end + 1
    }

    @Synchronized
    open fun dispatchOrPost(task: Dispatchable, forcePost: Boolean) {
        // flag marks a synchronous dispatch in progress. The lock is reentrant, so a call made
        // from inside task.dispatch() on the same thread sees the flag and is posted as message 1
        // instead of recursing.
        if (flag || forcePost) {
            // Enqueue async
            val handler = target as Handler
            handler.obtainMessage(1, task).sendToTarget()
        } else {
            flag = true

            // Run synchronously
            task.dispatch()

            flag = false
        }
    }

    fun onStart() {
    }


    fun onStop() {
    }

    fun logEvent(event: zzkh) {
        // Here flag records failed initialization, so events are dropped with a log line.
        if (flag) {
            zzc.zzo("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        // Send failures of any kind are caught and only logged, so logging never throws to the
        // caller.
        try {
            (target as EventTransport).send(
                Event2(
                    event,
                    Priority.DEFAULT, null
                ), Callbacks(21)
            )
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "logging failed.")
        }
    }
}
