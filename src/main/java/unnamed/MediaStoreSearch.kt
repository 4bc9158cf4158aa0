/*
 * Scans the device's audio library through the content resolver and streams every track as a
 * triple of match flag, content URI string and title. The external and internal variants run the
 * same loop and differ only in the collection queried, the permission gate and null-title
 * handling. Nothing is filtered out, so callers rank or drop tracks by the first component.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Emits (0, uri, title) for titles matching the query and (1, uri, title) for the rest.
internal fun Context.searchExternalAudio(query: String): Flow<Triple<Int, String, String>> = flow {
    // From API 33 the audio-specific media permission replaces the broad storage read permission.
    val permission = if (Build.VERSION.SDK_INT < 33) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_AUDIO
    // Any result other than 0 ends the flow without emitting anything.
    if (ContextCompat.checkSelfPermission(this@searchExternalAudio, permission) != 0) return@flow
    val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    // A null cursor also gives an empty flow, and use closes the cursor even if the collector
    // cancels.
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
        val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
        while (cursor.moveToNext()) {
            val name = cursor.getString(titleColumn) ?: ""
            // For id 42 this is the collection URI with /42 appended.
            val path = ContentUris.withAppendedId(uri, cursor.getLong(idColumn)).toString()
            // Lowercasing both sides with the root locale keeps the comparison independent of the
            // device language.
            val matched = name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
            emit(if (matched) {
                Triple(0, path, name)
            } else {
                Triple(1, path, name)
            })
        }
    }
}

// Same as searchExternalAudio, but over the internal audio store and without a permission check.
internal fun Context.searchInternalAudio(query: String): Flow<Triple<Int, String, String>> = flow {
    val uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
        val idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
        while (cursor.moveToNext()) {
            // A missing title becomes an empty string, which is then matched and emitted like any
            // other.
            val name = cursor.getString(titleColumn) ?: ""
            val path = ContentUris.withAppendedId(uri, cursor.getLong(idColumn)).toString()
            val matched = name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
            emit(if (matched) {
                Triple(0, path, name)
            } else {
                Triple(1, path, name)
            })
        }
    }
}
