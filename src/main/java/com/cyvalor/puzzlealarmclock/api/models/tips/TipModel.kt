/*
 * Serves as the base for tips: the string id picks the concrete subclass in fromId and also keys
 * the remote-config slots and stored counts that the helpers read. The internal helpers read
 * install age, started alarms, dismissals and premium status from UserStore, and remote slots and
 * a stored tip date from PreferencesHolder. Subclasses combine these in canShowTip, and
 * getViewModel builds the card from the given widths.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context
import unnamed.AppSettings
import unnamed.ErrorLog
import unnamed.Logger
import unnamed.PreferencesHolder
import unnamed.UserStore
import unnamed.ViewModelBase
import java.io.IOException
import java.time.LocalDate

abstract class TipModel(val id: String) {

    internal suspend fun greaterEqualsSlot(preferences: PreferencesHolder, userStore: UserStore): Boolean {
        // Reads the long stored under GREATER_EQUALS_TIP_SLOT_ plus id and truncates it to Int;
        // for example, a value of 3 makes this true from day 3 after install onward.
        return userStore.getDaysSinceInstall() >= preferences.remoteConfig.get().getLong("GREATER_EQUALS_TIP_SLOT_$id").toInt()
    }

    internal suspend fun matchesTipSlot(preferences: PreferencesHolder, userStore: UserStore): Boolean {
        val daysSinceInstall = userStore.getDaysSinceInstall()
        val json = preferences.remoteConfig.get().getString("EXACT_TIP_SLOT_$id")
        // A slot list that can't be parsed falls back to a single -1 slot
        val slots = try {
            AppSettings.fromJson(IntArray::class.java, json)
        } catch (e: IOException) {
            Logger.logError()
            intArrayOf(-1)
        }
        // Slot JSON such as [0,7] matches only on days 0 and 7; the fallback matches only when the
        // day count is itself -1.
        return daysSinceInstall in slots
    }

    internal fun matchesDateSlot(preferences: PreferencesHolder): Boolean {
        // A missing stored date gives false; otherwise the stored date must equal today's date in
        // the device's default zone.
        return preferences.getTipDate(id)?.equals(LocalDate.now()) ?: false
    }

    internal suspend fun getStartedAlarmCount(userStore: UserStore): Int {
        return userStore.getStartedAlarmCount()
    }

    internal suspend fun getDismissCount(userStore: UserStore): Int {
        return userStore.getDismissCount(id)
    }

    internal suspend fun isPremium(userStore: UserStore): Boolean {
        return userStore.isPremium()
    }

    abstract suspend fun canShowTip(
        preferences: PreferencesHolder,
        userStore: UserStore,
        ignoreFilters: Boolean
    ): Boolean

    abstract fun getViewModel(context: Context, cardWidthDp: Int, parentWidthDp: Int): ViewModelBase

    companion object {
        /**
         * Returns null for any id not listed; only NO_NOTIFICATIONS receives the ErrorLog.
         */
        fun fromId(id: String, fb: ErrorLog): TipModel? {
            return when (id) {
                "ONBOARDING" -> OnboardingTipModel(id)
                "RATE" -> RateTipModel(id)
                "DISPLAY_OVER_APPS" -> DisplayOverAppsTipModel(id)
                "FULL_SCREEN_INTENT" -> FullScreenIntentTipModel(id)
                "EXACT_ALARM_PERMISSION" -> ExactAlarmPermissionTipModel(id)
                "NO_NOTIFICATIONS" -> NoNotificationsModel(id, fb)
                "BATTERY_SAVER" -> BatterySaverTipModel(id)
                "SALE" -> SaleTipModel(id)
                "ADMOB" -> AdmobTipModel(id)
                else -> null
            }
        }
    }
}
