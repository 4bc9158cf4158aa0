/*
 * Gathers unrelated static helpers in one companion object and leaves the abstract members to
 * subclasses. Several helpers feed each other. The duration functions encode a nanosecond count as
 * an even Long through `nanosToDuration` and a millisecond-based value as an odd Long through
 * `boxInfinite`. `parseSvgPath` trims each command's number buffer with `copyFloatArray`.
 * `colorFromPacked` builds `eo2` values of the kind `isUniformColor` checks. `handleNotification`
 * and `unwrapNull` share two sentinel objects that are compared by identity. `getCachedLocales`
 * keeps a cache in `ta2.a` that is read and written only under its lock object.
 */
package unnamed

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.LocaleList
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class Utils {

    public abstract fun encodeBytes(v: Int, data: ByteArray?, offset: Int): Int

    public abstract fun encodeString(s: String?, data: ByteArray?, offset: Int, maxLen: Int): Int

    public abstract suspend fun emitSuspend(value: b21?): Any?

    companion object {
        @JvmField
        val FALSE_FLAG = d71(false)
        // Identity marker: `handleNotification` treats exactly this instance as completion.
        @JvmField
        val COMPLETE_SENTINEL = gr(1)
        // Stands in for a null value, because `handleNotification` rejects a real null;
        // `unwrapNull` turns it back into null.
        @JvmField
        val NULL_SENTINEL = gr(2)
        @JvmField
        val EMPTY_ARRAY: Array<td1?> = arrayOfNulls(0)
        @JvmField
        val EMPTY_MAP = wc3(0, LongArray(0), arrayOfNulls<Any>(0))
        @JvmField
        var counter = 0
        @JvmField
        var flags = 0
        @JvmField
        var mode = 0

        @JvmStatic
        fun roundToIntRect(r: ti2): ga1 {
            return ga1(Math.round(r.a), Math.round(r.b), Math.round(r.c), Math.round(r.d))
        }

        // Builds a `NumberPicker` centred in a `RelativeLayout`, puts it into a titled dialog and
        // shows it. The OK handler receives both the callback and the picker, so it can read the
        // chosen value once the user confirms.
        @JvmStatic
        fun showNumberPickerDialog(
            context: Context,
            dialogTitleRes: Int,
            maxVal: Int,
            minVal: Int,
            minDisplay0ResId: Int,
            selectedVal: Int,
            callback: NumberPickerCallback?
        ) {
            val layout = RelativeLayout(context)
            val picker = NumberPicker(context)
            // Children cannot take focus, so the picker's embedded text field cannot be typed into
            // and values change only by scrolling or tapping.
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS.toInt()
            // Set before `value` because `NumberPicker` clamps `value` into whatever range is
            // current at that moment.
            picker.maxValue = maxVal
            picker.value = selectedVal
            picker.minValue = minVal
            // -1 means no custom label, and the picker shows its plain numbers.
            if (minDisplay0ResId != -1) {
                // One label per selectable value. For example, min 0 and max 10 give 11 labels,
                // and only index 0 (value 0) gets the resource string.
                val size = maxVal - minVal + 1
                val displayedValues =
                    arrayOfNulls<String>(size)
                var index = 0
                while (index < size) {
                    // The picker value that this label index stands for.
                    val onNullString = index + minVal
                    if (onNullString == 0) {
                        displayedValues[index] = context.getString(minDisplay0ResId)
                    } else {
                        displayedValues[index] = onNullString.toString()
                    }
                    ++index
                }
                // The array length equals max - min + 1, which is the size `NumberPicker` needs
                // for the current range.
                picker.displayedValues = displayedValues
            }
            val layoutParams = RelativeLayout.LayoutParams(50, 50)
            val params2 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layout.layoutParams = layoutParams
            layout.addView(picker, params2)
            val content = l5(context)
            content.j(dialogTitleRes)
            val dialog = content.c as h5
            dialog.o = layout
            content.i(android.R.string.ok, wi0(2, callback, picker))
            content.h(android.R.string.cancel, pj0(3))
            content.d().show()
        }

        @JvmStatic
        fun scrambleHash(hash: Int): Int {
            // Multiplies, rotates left by 15 bits, then multiplies again. Int overflow wraps
            // silently, which spreads nearby inputs apart; an input of 0 still maps to 0.
            val h1 = -862048943 * hash
            val a = Integer.rotateLeft(h1, 15)
            val h2 = 461845907
            return h2 * a
        }

        @JvmStatic
        fun startMediaService(context: Context, alarmId: String, playing: x62, callbacks: ErrorReporter?): Boolean {
            return try {
                val intent = Intent(context, MediaService::class.java)
                intent.putExtra("extra_alarm_id", alarmId)
                if (playing.b()) {
                    intent.putExtra("media_state", playing.a() as Boolean)
                }

                context.startForegroundService(intent)
                true
            } catch (e: ForegroundServiceStartNotAllowedException) {
                zo2.k(arrayOf<Any?>(alarmId))
                callbacks?.logError(null, e)
                false
            }
        }

        @JvmStatic
        fun durationOfInt(value: Int, unit: yh0): Long {
            return if (unit.compareTo(yh0.SECONDS) <= 0) {
                nanosToDuration(TimeUnit.NANOSECONDS.convert(value.toLong(), unit.a))
            } else durationOfLong(value.toLong(), unit)
        }

        @JvmStatic
        fun durationOfLong(value: Long, unit: yh0): Long {
            val stream = unit.a
            val nanos = TimeUnit.NANOSECONDS
            val max = stream.convert(4611686018426999999L, nanos)
            if (-max <= value && value <= max) {
                return nanosToDuration(nanos.convert(value, stream))
            }
            val ms: Long = d70.n(TimeUnit.MILLISECONDS.convert(value, stream))
            return boxInfinite(ms)
        }

        @JvmStatic
        fun clampAndStore(colorComponent: Float, colorSpace: FloatArray, index: Int): Int {
            var clamped = if (colorComponent < 0.0f) {
                0.0f
            } else {
                colorComponent
            }

            if (clamped > 1.0f) {
                clamped = 1.0f
            }

            if (Math.abs(clamped - colorComponent) > 1.05e-6f) {
                clamped = Float.NaN
            }

            colorSpace[index] = clamped
            return if (clamped.isNaN()) 0 else 1
        }

        @JvmStatic
        fun colorFromPacked(red: Float, green: Float, blue: Float, alpha: Float, packedRadius: Long): eo2 {
            val x = java.lang.Float.intBitsToFloat((packedRadius shr 32).toInt())
            val y = java.lang.Float.intBitsToFloat((packedRadius and 4294967295L).toInt())
            val radius = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                (4294967295L and java.lang.Float.floatToRawIntBits(y).toLong())
            return eo2(red, green, blue, alpha, radius, radius, radius, radius)
        }

        @JvmStatic
        fun handleNotification(lite: t12, notification: Any?): Boolean {
            return when {
                notification === COMPLETE_SENTINEL -> {
                    lite.f()
                    true
                }
                notification === NULL_SENTINEL -> {
                    lite.c(null)
                    false
                }
                notification != null && notification.javaClass == v02::class.java -> {
                    lite.onError((notification as v02).a)
                    true
                }
                notification != null -> {
                    lite.c(notification)
                    false
                }
                else -> {
                    g1.g("The lite notification can not be null")
                    false
                }
            }
        }

        @JvmStatic
        fun minRatio(min: Long, available: Long): Float {
            val widthRatio = java.lang.Float.intBitsToFloat((available shr 32).toInt()) / java.lang.Float.intBitsToFloat(
                (min shr 32).toInt()
            )
            val heightRatio = java.lang.Float.intBitsToFloat((available and 4294967295L).toInt()) / java.lang.Float.intBitsToFloat(
                (min and 4294967295L).toInt()
            )
            return Math.min(widthRatio, heightRatio)
        }

        @JvmStatic
        suspend fun awaitClose(scope: xe2, block: xy0) {
            if (coroutineContext[pi0.T] !== scope) {
                g1.n("awaitClose() can only be invoked from the producer context")
                return
            }
            try {
                suspendCancellableCoroutine<Unit> { cont -> scope.a0(te2(cont, 0)) }
            } finally {
                block.invoke()
            }
        }

        @JvmStatic
        fun binarySearchLong(array: LongArray, key: Long): Int {
            var low = 0
            var high = array.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]
                when {
                    key > midVal -> low = mid + 1
                    key < midVal -> high = mid - 1
                    else -> return mid
                }
            }
            return -(low + 1)
        }

        @JvmStatic
        fun wrapFlow(
            target: ut1,
            capacity: sv1?,
            onBufferOverflow: un2?,
            transformToSerialContext: Boolean,
            onUnhandledException: vn2?,
            context: xy0
        ): ut1 {
            val wrapped: ut1 = if (onBufferOverflow != null) {
                ew(capacity, onBufferOverflow, false, transformToSerialContext, onUnhandledException, context)
            } else if (onBufferOverflow == null) {
                ew(capacity, null, false, transformToSerialContext, onUnhandledException, context)
            } else if (capacity != null) {
                v71(capacity, onBufferOverflow).c(
                    ew(
                        capacity,
                        null,
                        false,
                        transformToSerialContext,
                        onUnhandledException,
                        context
                    )
                )
            } else {
                m00(fw(onBufferOverflow, transformToSerialContext, onUnhandledException, context))
            }
            return target.c(wrapped)
        }

        @JvmStatic
        fun wrapFlowWithDefaults(
            target: ut1,
            context: xy0
        ): ut1 {
            return target.c(
                ew(
                    null, null,
                    true,
                    true,
                    null, context
                )
            )
        }

        @JvmStatic
        fun copyFloatArray(floatArray: FloatArray, desiredLength: Int): FloatArray? {
            if (desiredLength >= 0) {
                val originalLength = floatArray.size
                if (originalLength < 0) {
                    throw ArrayIndexOutOfBoundsException()
                }
                val copyLength = Math.min(desiredLength, originalLength)
                val copy = FloatArray(desiredLength)
                System.arraycopy(floatArray, 0, copy, 0, copyLength)
                return copy
            } else {
                jp2.p()
                return null
            }
        }

        @JvmStatic
        fun parseSvgPath(svgPath: String): Array<g92>? {
            val arrayList = ArrayList<g92>()
            var currCmdStartIdx = 0
            var idx = 1
            while (idx < svgPath.length) {
                // Advance to the next command letter (exponent markers are not commands)
                while (idx < svgPath.length) {
                    val c = svgPath[idx].code
                    // The product (c - 90) * (c - 65) is at most 0 exactly when c lies in
                    // 'A'..'Z', and likewise for 'a'..'z'.
                    if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) &&
                        c != 'e'.code && c != 'E'.code
                    ) {
                        break
                    }
                    idx++
                }
                val substring = svgPath.substring(currCmdStartIdx, idx).trim { it <= ' ' }
                if (substring.isNotEmpty()) {
                    val currResults: FloatArray? =
                        if (substring[0] != 'z' && substring[0] != 'Z') {
                            try {
                                // The segment length is an upper bound on how many numbers it can
                                // hold. `copyFloatArray` trims the buffer to `valCount`
                                // afterwards.
                                val currValues = FloatArray(substring.length)
                                val len: Int = substring.length
                                var valCount = 0
                                // Starts at 1 to skip the command letter.
                                var i = 1
                                while (i < len) {
                                    var expAtLastIdx = false
                                    var seenDot = false
                                    var endValue = false
                                    var endWord = false
                                    var j = i
                                    while (j < substring.length) {
                                        when (substring[j]) {
                                            ' ' -> {
                                                expAtLastIdx = false
                                                endValue = true
                                            }
                                            'E', 'e' -> expAtLastIdx = true
                                            ',' -> {
                                                expAtLastIdx = false
                                                endValue = true
                                            }
                                            '-' -> {
                                                // A minus sign starts a new number unless it is the
                                                // first character of the token or follows an
                                                // exponent. For example, "30-40" splits into 30 and
                                                // -40, while "1e-5" stays whole.
                                                if (j != i && !expAtLastIdx) {
                                                    endValue = true
                                                    endWord = true
                                                }
                                                expAtLastIdx = false
                                            }
                                            '.' -> {
                                                if (!seenDot) {
                                                    seenDot = true
                                                } else {
                                                    // A second dot begins a new number at that dot, so
                                                    // "0.5.5" reads as 0.5 and .5.
                                                    endValue = true
                                                    endWord = true
                                                }
                                                expAtLastIdx = false
                                            }
                                            else -> expAtLastIdx = false
                                        }
                                        if (endValue) {
                                            break
                                        }
                                        ++j
                                    }
                                    if (i < j) {
                                        currValues[valCount] = substring.substring(i, j).toFloat()
                                        valCount++
                                    }
                                    // When a separator ends the value, it is skipped. When a '-'
                                    // or '.' ends it, that character is the first character of the
                                    // next value, so scanning resumes there.
                                    i = if (endWord) j else j + 1
                                }
                                copyFloatArray(currValues, valCount)
                            } catch (e: NumberFormatException) {
                                id1.p(
                                    "error in parsing \"" + substring + "\"",
                                    e
                                )
                                return null
                            }
                        } else {
                            FloatArray(0)
                        }
                    arrayList.add(
                        g92(
                            substring[0],
                            currResults
                        )
                    )
                }
                currCmdStartIdx = idx
                idx++
            }
            // A final command of one letter, such as the trailing z, is never handed to the loop
            // body, so it is added here. An empty path adds nothing.
            if (idx - currCmdStartIdx == 1 && currCmdStartIdx < svgPath.length) {
                val c = svgPath[currCmdStartIdx]
                val coords = FloatArray(0)
                arrayList.add(g92(c, coords))
            }
            return arrayList.toTypedArray<g92>()
        }

        @JvmStatic
        fun getDataStoreFile(context: Context, name: String): File {
            // Using the application context makes any Context resolve to the same files directory,
            // in a "datastore" subfolder.
            return File(context.applicationContext.filesDir, "datastore/$name")
        }

        @JvmStatic
        fun matchesParenthesized(s0: String, s1: String?): Boolean {
            if (s0 == s1) {
                return true
            }
            var count = 0

            if (s0.length != 0) {
                var j = 0
                val l0 = s0.length
                while (j < l0) {
                    val c = s0[j]
                    if (j == 0 && c != '(') return false
                    if (c == '(') {
                        count++
                    } else if (c == ')') {
                        count--
                        if (count == 0 && j != s0.length - 1) return false
                    }
                    j++
                }
                if (count != 0) return false
                val new = j73.B0(s0.substring(1, s0.length - 1)) // strip initial and final parenthesis
                return eb1.f(new.toString(), s1)
            }
            return false
        }

        @JvmStatic
        fun boxInfinite(rawValue: Long): Long = (rawValue shl 1) + 1

        @JvmStatic
        fun millisToDuration(rawValue: Long): Long {
            return if (-4611686018426L <= rawValue && rawValue < 4611686018427L)
                nanosToDuration(1000000 * rawValue)
            else {
                boxInfinite(d70.n(rawValue))
            }
        }

        @JvmStatic
        fun nanosToDuration(n: Long): Long = (n shl 1)

        @JvmStatic
        fun getCachedLocales(): bm1 {
            val delegate = ta2.a
            val cl = LocaleList.getDefault()
            synchronized(delegate.d) {
                val cached = delegate.c as bm1?
                if (cached == null || cl !== delegate.b) {
                    val size = cl.size()
                    val locales = ArrayList<am1>(size)
                    for (i in 0 until size) {
                        locales.add(am1(cl.get(i)))
                    }
                    val result = bm1(locales)
                    delegate.b = cl
                    delegate.c = result
                    return result
                }
                return cached
            }
        }

        @JvmStatic
        fun getOrCreateContinuation(continuation: l40): `as`? {
            if (continuation !is ke0) {
                return `as`(1, continuation)
            }
            val updater = ke0.r
            var claimed: `as`? = null
            outer@ while (true) {
                val state = updater.get(continuation)
                val marker = le0.b
                if (state == null) {
                    updater.set(continuation, marker)
                    claimed = null
                    break
                }
                if (state is `as`) {
                    // The CAS is retried only while the field still holds this same instance. If
                    // another thread changes it, the outer loop re-reads the field.
                    do {
                        if (updater.compareAndSet(continuation, state, marker)) {
                            claimed = state
                            break@outer
                        }
                    } while (updater.get(continuation) === state)
                    continue
                }
                // Another claim is in progress: spin until it settles
                if (state !== marker && state !is Throwable) {
                    md0.o(state, "Inconsistent state ")
                    return null
                }
            }
            if (claimed != null) {
                val stateUpdater = `as`.q
                val claimedState = stateUpdater.get(claimed)
                var reused: `as`? = null
                // A claimed instance whose state is an `sy` with non-null `d` is not reused: `n()`
                // is called on it and a fresh `as`(2, ...) is returned. Otherwise its `f` field
                // and its state are reset, and the same instance is returned.
                if (claimedState is sy && claimedState.d != null) {
                    claimed.n()
                } else {
                    `as`.f.set(claimed, 536870911)
                    stateUpdater.set(claimed, v2.a)
                    reused = claimed
                }
                if (reused != null) {
                    return reused
                }
            }
            return `as`(2, continuation)
        }

        @JvmStatic
        fun unwrapNull(value: Any?): Any? {
            return if (value === NULL_SENTINEL) null else value
        }

        @JvmStatic
        fun cancelScope(ve: ve1) {
            i90.Q(ve).C()
        }

        @JvmStatic
        fun disposeScope(zv: zv2) {
            i90.Q(zv).D()
        }

        @JvmStatic
        fun runBlock(v: v00, nz: Function2<v00, Int, Unit>) {
            nz.invoke(v, 1)
        }

        @JvmStatic
        fun isMediaKey(event: KeyEvent): Boolean {
            // Convert keyCode to common key code representation
            val keyCode = jq1.f(event.keyCode)

            // Check if the keyCode matches any of our key codes
            return when {
                xd1.a(keyCode, xd1.h) -> true
                xd1.a(keyCode, xd1.k) -> true
                xd1.a(keyCode, xd1.o) -> true
                xd1.a(keyCode, xd1.j) -> true
                else -> false
            }
        }

        @JvmStatic
        fun isUniformColor(eo: eo2): Boolean {
            val e = eo.e
            return (e ushr 32) == (4294967295L and e) && e == eo.f && e == eo.g && e == eo.h
        }

        @JvmStatic
        fun scanParentsForHint(info: EditorInfo, ic: InputConnection?, tv: TextView) {
            if (ic != null && info.hintText == null) {
                var parent = tv.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun toPorterDuffMode(tintMode: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
            return when (tintMode) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> defaultMode
            }
        }
    }
}
