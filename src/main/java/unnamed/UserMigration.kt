package unnamed

import com.cyvalor.puzzlealarmclock.api.models.UserModel

/**
 * Carries an anonymous user's record over to the account it signed in to instead: the products
 * it bought, and its snooze and silence times where the account has none.
 */
object UserMigration {

    fun migrate(repository: UserRepoImpl, previous: UserModel, current: UserModel) {
        val owned = current.ownedProductsHashMap
        val missing = previous.ownedProductsHashMap.filterKeys { !owned.containsKey(it) }
        if (missing.isNotEmpty()) {
            owned.putAll(missing)
            repository.updateUserField(owned, "ownedProducts")
        }
        if (current.snoozeTime == 0 && previous.snoozeTime != 0) {
            current.snoozeTime = previous.snoozeTime
            repository.updateUserField(previous.snoozeTime, "snoozeTime")
        }
        if (current.silenceAlarmAfter == 0 && previous.silenceAlarmAfter != 0) {
            current.silenceAlarmAfter = previous.silenceAlarmAfter
            repository.updateUserField(previous.silenceAlarmAfter, "silenceAlarmAfter")
        }
    }
}
