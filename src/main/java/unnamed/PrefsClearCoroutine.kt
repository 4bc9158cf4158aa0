/*
 * Runs one of two suspend actions chosen by kind: kind 0 removes migrated keys from the
 * preferences and deletes the marker once they are empty; any other kind invokes the target as an
 * action.
 */
package unnamed

class PrefsClearCoroutine(
    private val kind: Int,
    private val target: Any,
) {
    suspend fun invokeSuspend(): Any? = when (kind) {
        0 -> clearMigratedKeys(target as PrefsMigration)
        else -> (target as SuspendAction)()
    }

    private suspend fun clearMigratedKeys(migration: PrefsMigration): Any? {
        val editor = migration.prefs.value.edit()
        val keys = migration.keys
        // A null key set clears every entry rather than none.
        if (keys == null) {
            editor.clear()
        } else {
            for (it in keys) {
                editor.remove(it)
            }
        }
        if (editor.commit()) {
            if (migration.prefs.value.all.isEmpty()) {
                val context = migration.context
                val marker = migration.marker
                if (marker != null) {
                    PrefsStorage.delete(context, marker)
                }
            }
            // Emptying the key set after success means a repeated run removes nothing.
            keys?.clear()
            return Unit
        }
        // Reached only when the commit reports failure.
        Failures.raise("Unable to delete migrated keys from SharedPreferences.")
        return null
    }
}
