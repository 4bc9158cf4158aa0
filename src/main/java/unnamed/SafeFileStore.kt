/*
 * Reads a value from a file through a serializer and refuses to read once closed. Close only sets
 * a flag, so a read that is already past the check still finishes.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class SafeFileStore<T>(
    private val file: File,
    private val serializer: fx2<T>,
) : ClosableScope {
    private val closed = AtomicBoolean(false)

    final override fun close() {
        closed.set(true)
    }

    open suspend fun readOrDefault(): T? {
        if (closed.get()) {
            RequireUtil.throwIllegalStateMessage("This scope has already been closed.")
            return null
        }
        return try {
            FileInputStream(file).use { input ->
                serializer.readFrom(input)
            }
        } catch (e: FileNotFoundException) {
            // A missing file on the first read falls back to a second check before using the default
            if (file.exists()) {
                // The file can appear between the failed open and the exists check, so it is read
                // again rather than replaced by the default.
                FileInputStream(file).use { input ->
                    serializer.readFrom(input)
                }
            } else {
                // Only a file absent at both checks yields the serializer's default. Other read
                // errors propagate.
                serializer.getDefaultValue()
            }
        }
    }
}
