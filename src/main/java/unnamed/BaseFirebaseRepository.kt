/*
 * What a repository of the signed-in user's record needs around the Realtime Database: the user id
 * its paths start from (users/<userId>/...), the database, a scope for background saves, and a
 * local copy of the record as JSON in the app's preferences (CACHE_USER_KEY), which lets a start
 * skip the database read. userState publishes the record each time it is cached.
 */
package unnamed

import android.content.SharedPreferences
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.fasterxml.jackson.core.JsonProcessingException
import dagger.Lazy
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

abstract class BaseFirebaseRepository(private val scopeProvider: Lazy<CoroutineScope>) {

    abstract val preferencesProvider: Lazy<SharedPreferences>

    val scope: CoroutineScope
        get() = scopeProvider.get()

    /** Empty until a user is loaded. */
    var userId: String = ""

    val databaseProvider: Lazy<FirebaseDatabase> = Lazy { FirebaseDatabase.getInstance() }

    /**
     * The last cached record, null before the first one; sent again on each caching, also when the
     * record was changed in place (a purchase), so that open screens see the change.
     */
    val userState = MutableSharedFlow<UserModel?>(1, 0, BufferOverflow.DROP_OLDEST).apply { tryEmit(null) }

    /**
     * Reads the record under users/<userId>/<child>, or null when there is none. fromServer asks
     * the database for its latest data rather than the data the client already holds.
     */
    suspend fun fetchData(child: String, userId: String, fromServer: Boolean): UserModel? {
        val query = databaseProvider.get().getReference("users").child(userId).child(child)
        return suspendCancellableCoroutine { continuation ->
            if (fromServer) {
                query.get().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(task.result.getValue(UserModel::class.java))
                    } else {
                        continuation.resumeWithException(task.exception ?: IllegalStateException("read failed"))
                    }
                }
            } else {
                val listener = object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        continuation.resume(snapshot.getValue(UserModel::class.java))
                    }

                    override fun onCancelled(error: DatabaseError) {
                        continuation.resumeWithException(error.toException())
                        query.removeEventListener(this)
                    }
                }
                query.addListenerForSingleValueEvent(listener)
                continuation.invokeOnCancellation { query.removeEventListener(listener) }
            }
        }
    }

    /** The record saved on this device by saveUser, or null when there is none or it can't be read. */
    fun fetchRemoteUser(): UserModel? {
        val json = preferencesProvider.get().getString("CACHE_USER_KEY", null)
        if (json.isNullOrEmpty()) return null
        return try {
            JsonMapper.fromJson(UserModel::class.java, json)
        } catch (e: IOException) {
            Timber.e(e, "cached user unreadable")
            null
        }
    }

    /** Saves the record on this device as JSON, then caches it. */
    fun saveUser(user: UserModel) {
        try {
            val json = JsonMapper.objectMapper.writeValueAsString(user)
            preferencesProvider.get().edit().putString("CACHE_USER_KEY", json).commit()
        } catch (e: JsonProcessingException) {
            Timber.e(e, "user not saved")
        }
        cacheUser(user)
    }

    fun cacheUser(user: UserModel) {
        userState.tryEmit(user)
    }
}
