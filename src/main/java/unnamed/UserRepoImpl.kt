/*
 * Loads, caches and updates the current user's record for the repository interface, using a
 * two-day preference timestamp to choose how the user is fetched. initUser or getUser fill
 * cachedUser, and the other methods read or change that one instance. Every change goes to the
 * remote database under users/<userId>/USER_DATA, and the whole user is then saved locally without
 * waiting. initUser must run first, because getUser with an empty userId takes a separate path.
 */
package unnamed

import android.content.SharedPreferences
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import timber.log.Timber

class UserRepoImpl(scopeProvider:Lazy<CoroutineScope>, override val preferencesProvider: Lazy<SharedPreferences>,val ioDispatcher: CoroutineDispatcher):TipRepository,BaseFirebaseRepository(scopeProvider) {
    var cachedUser : UserModel? = null

    override suspend fun initUser(userId:String):Boolean{
        // the comparison result is not used
        userId.equals(this.userId)
        // The id is stored before loading, because fetchData, updateUserField and cacheUser all
        // read this.userId.
        this.userId = userId
        val lastUser = if(isCacheExpired()) {
            val preferences = preferencesProvider.get()
            preferences.edit().apply {
                // The refresh time is committed before the fetch starts, so a failed fetch still
                // counts as a refresh for the next two days.
                putString("LAST_CACHE_UserRepoImpl", LocalDateTime.now().toString())
                commit()
            }
            fetchData("USER_DATA",userId,true)
        }else{
            withContext(Dispatchers.IO) { fetchRemoteUser() }
                ?: fetchData("USER_DATA",userId,false)
        }
        if (lastUser !=null){
            cachedUser = lastUser
            syncUser(lastUser)
        }else {
            // A missing user is replaced by an empty UserModel, so the install-time and adId steps
            // below always have a target.
            cachedUser = UserModel()
            syncUser(cachedUser!!)
        }
        if(cachedUser!!.getInstallTime()==null){
            cachedUser?.apply{
                val installTime = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
                installTime3 = installTime
                updateUserField(installTime, "installTime3")
            }
        }
        cachedUser?.apply {
            val adId = getAdId()
            // adId is rewritten whenever it is empty or differs from userId, so after initUser it
            // always equals the user id.
            if (adId.isNullOrEmpty() || !adId.equals(userId)){
                this.adId = userId
                updateUserField(userId,"adId")
            }
        }
        return true
    }

    // the cache counts as expired when no user is cached or the last refresh is more than two days old
    fun isCacheExpired():Boolean{
        if(preferencesProvider.get().getString("CACHE_USER_KEY","").isNullOrEmpty()) return true
        val lastCache = preferencesProvider.get().getString("LAST_CACHE_UserRepoImpl",null)
        if(lastCache.isNullOrEmpty()) return true
        val last = LocalDateTime.parse(lastCache)
        val plusOne = last.plusDays(2)
        return plusOne.isBefore(LocalDateTime.now())
    }

    fun clearPreferences(){
        val preferences = preferencesProvider.get()
        preferences.edit().apply {
            // Empty strings make isCacheExpired return true on its next call.
            putString("LAST_CACHE_UserRepoImpl", "")
            putString("CACHE_USER_KEY", "")
            commit()
        }
    }
    fun syncUser(value:UserModel){
        // The save is launched and not awaited, so callers return before it finishes.
        scope.launch(Dispatchers.IO) {
            saveUser(value)
        }
    }
    @Synchronized
    fun updateUserField(value:Any, childName:String){
        val childUpdates = linkedMapOf<String, Any>(
            "/USER_DATA/" + childName to value
        )
        databaseProvider.get().getReference("users").child(userId).updateChildren(childUpdates)
        val user = cachedUser ?: throw IllegalArgumentException("Required value was null.")
        syncUser(user)
        cacheUser(user)
    }
    override suspend fun getUser():UserModel{
        if(userId.isNotEmpty()){
            // A cached user is returned as is and never checked for expiry.
            cachedUser?.let { return it }
            var user = if(isCacheExpired()) {
                val preferences = preferencesProvider.get()
                preferences.edit().apply {
                    putString("LAST_CACHE_UserRepoImpl", LocalDateTime.now().toString())
                    commit()
                }
                fetchData("USER_DATA",userId,true)
            }else{
                withContext(Dispatchers.IO) { fetchRemoteUser() }
                    ?: fetchData("USER_DATA",userId,false)
            }
            user?.run {
                cachedUser = this
                syncUser(this)
                return user
            }
            throw IllegalArgumentException("Required value was null.")
        }else {
            // With no userId, the result comes only from fetchRemoteUser and is not cached.
            Timber.d("getUser without userId")
            return withContext(Dispatchers.IO) { fetchRemoteUser() } ?: error("no valid userId")
        }
    }
    override fun incrementDismissCount(category: String){
        cachedUser?.apply {
            val dismissCount = getDismissCounts()
            // Example: with {"math"=2}, category "math" is stored as 3, and a missing category
            // starts at 1.
            val newDismissCount=dismissCount.get(category)
            if(newDismissCount==null){
                dismissCount.put(category,1)
            }else{
                dismissCount.put(category,newDismissCount+1)
            }
            dismissCounts=dismissCount
            updateUserField(dismissCount,"dismissCounts")
        }?: run { throw IllegalArgumentException("Required value was null.") }
    }

    override fun invalidateCache(){
        Timber.d("invalidateCache")
        clearPreferences()
        cachedUser = null
        // The cache is refilled in the background, and getUser calls made before that finishes
        // load the user again themselves. A refill that finds no record (the settings' reset has
        // just deleted it) is only logged: thrown in the app's scope, it would end the app.
        scope.launch {
            try { getUser() } catch (e: IllegalArgumentException) { Timber.e(e) }
        }
    }
    override suspend fun getDismissCount(category:String) = getUser().getDismissCount(category)?:0
    override suspend fun isPremium() = getUser().isPremiumVersion()
    override suspend fun isRemoveAds() = getUser().isRemoveAds()
    override suspend fun getStartedAlarmCount() = getUser().getStartedAlarmCount()
    /**
     * A stored 0 means the value is unset, so 0 returns 9 and 5 returns 5. The next line does the
     * same with 60.
     */
    override suspend fun getSnoozeTime() = getUser().getSnoozeTime().takeIf { it != 0 } ?: 9
    override suspend fun getSilenceAlarmAfter() = getUser().getSilenceAlarmAfter().takeIf{it !=0} ?:60
    override suspend fun getOwnedProducts() =getUser().getOwnedProducts()
    override suspend fun shownSwipeOnboarding() =getUser().shownSwipeOnboarding()
    override suspend fun getDaysSinceInstall():Int {
        val user = getUser()
        if (user.getInstallTime() == null) return 0
        val firstInstall = user.getInstallTime() ?: throw IllegalArgumentException("Required value was null.")
        val installDate:LocalDate = firstInstall.atZone(ZoneId.systemDefault()).toLocalDate()
        // The install time is converted to a date in the device's time zone, so the count moves at
        // local midnight. abs keeps the result positive if the clock is set before the install
        // date.
        return abs(ChronoUnit.DAYS.between(installDate,LocalDate.now()).toInt())

    }

}
