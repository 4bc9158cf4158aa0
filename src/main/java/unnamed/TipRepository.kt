/*
 * The signed-in user's record as the app reads and changes it: loading it for a user id, its
 * counters, its purchases and its settings. UserRepoImpl keeps it in the Realtime Database.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.UserModel

interface TipRepository {

    /** Loads the record of the user with this id, which later calls then read. */
    suspend fun initUser(userId: String): Boolean

    suspend fun getUser(): UserModel

    /** Counts one more dismissal of the given category (a game or a tip id). */
    fun incrementDismissCount(category: String)

    /** Drops the loaded record, so that the next read loads it again. */
    fun invalidateCache()

    suspend fun getDismissCount(category: String): Int

    suspend fun isPremium(): Boolean

    suspend fun isRemoveAds(): Boolean

    suspend fun getStartedAlarmCount(): Int

    /** Minutes, 9 when unset. */
    suspend fun getSnoozeTime(): Int

    /** Minutes, 60 when unset. */
    suspend fun getSilenceAlarmAfter(): Int

    suspend fun getOwnedProducts(): List<String>

    suspend fun shownSwipeOnboarding(): Boolean

    suspend fun getDaysSinceInstall(): Int
}
