/*
 * The app's settings: its SharedPreferences, Firebase Remote Config and the signal that the
 * start-up work has finished, with the context and notifier the tips check the device with.
 * Other files call it the preferences holder or store (preferences, prefs, sharedPrefs,
 * prefsProvider are all [preferences]).
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Lazy
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class AppSettings(
    @JvmField val context: Context,
    @JvmField val preferences: Lazy<SharedPreferences>,
    @JvmField val remoteConfigProvider: Lazy<FirebaseRemoteConfig>,
    @JvmField val alarmNotifierProvider: Lazy<AlarmNotifier>,
) {

    /**
     * Completed once the start-up work is done (ApplicationInteractor.setInitialized(true)); it
     * stays completed for the life of the process.
     */
    @JvmField
    val initialized = CompletableDeferred<Unit>()

    /**
     * A Remote Config value read as an ISO date (e.g. "2024-11-29"), or null when it is unset or
     * no date.
     */
    fun getDate(key: String): LocalDate? {
        val value = remoteConfigProvider.get().getString(key)
        if (value.isEmpty()) return null
        return try {
            LocalDate.parse(value)
        } catch (e: DateTimeParseException) {
            Timber.w(e, "%s is no date: %s", key, value)
            null
        }
    }

    /**
     * This installation's id, made once and kept in the preferences. Alarms keep their sound per
     * device under it, as sound URIs differ from one device to another.
     */
    @Synchronized
    fun getDeviceId(): String {
        val prefs = preferences.get()
        prefs.getString("PREF_DEVICE_ID", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("PREF_DEVICE_ID", id).commit()
        return id
    }

    /**
     * Fetches Remote Config without its cache and activates what came; a failure keeps the values
     * in use.
     */
    suspend fun refreshRemoteConfig() {
        val remoteConfig = remoteConfigProvider.get()
        suspendCancellableCoroutine { continuation ->
            remoteConfig.fetch(0L)
                .onSuccessTask { remoteConfig.activate() }
                .addOnCompleteListener { task ->
                    task.exception?.let { Timber.w(it, "Remote Config refresh failed") }
                    continuation.resume(Unit)
                }
        }
    }
}
