/*
 * Serves as the base for tips: the string id picks the concrete subclass in fromId and also keys
 * the remote-config slots and stored counts that the helpers read. The internal helpers read
 * install age, started alarms, dismissals and premium status from TipRepository, and remote slots
 * and a tip's config date from AppSettings. Subclasses combine these in canShowTip, and
 * getViewModel builds the card placed in the list at the given hour and minute.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context
import timber.log.Timber
import unnamed.ActionItem
import unnamed.AppSettings
import unnamed.CrashReporter
import unnamed.JsonMapper
import unnamed.TipRepository
import java.io.IOException
import java.time.LocalDate

abstract class TipModel(val id: String) {

    internal suspend fun greaterEqualsSlot(preferences: AppSettings, userStore: TipRepository): Boolean {
        // Reads the long stored under GREATER_EQUALS_TIP_SLOT_ plus id and truncates it to Int;
        // for example, a value of 3 makes this true from day 3 after install onward.
        return userStore.getDaysSinceInstall() >= preferences.remoteConfigProvider.get().getLong("GREATER_EQUALS_TIP_SLOT_$id").toInt()
    }

    internal suspend fun matchesTipSlot(preferences: AppSettings, userStore: TipRepository): Boolean {
        val daysSinceInstall = userStore.getDaysSinceInstall()
        val json = preferences.remoteConfigProvider.get().getString("EXACT_TIP_SLOT_$id")
        // A slot list that can't be parsed falls back to a single -1 slot
        val slots = try {
            JsonMapper.fromJson(IntArray::class.java, json)
        } catch (e: IOException) {
            Timber.e(e, "%s is no slot list: %s", "EXACT_TIP_SLOT_$id", json)
            intArrayOf(-1)
        }
        // Slot JSON such as [0,7] matches only on days 0 and 7; the fallback matches only when the
        // day count is itself -1.
        return daysSinceInstall in slots
    }

    internal fun matchesDateSlot(preferences: AppSettings): Boolean {
        // A missing stored date gives false; otherwise the stored date must equal today's date in
        // the device's default zone.
        return preferences.getDate(id)?.equals(LocalDate.now()) ?: false
    }

    internal suspend fun getStartedAlarmCount(userStore: TipRepository): Int {
        return userStore.getStartedAlarmCount()
    }

    internal suspend fun getDismissCount(userStore: TipRepository): Int {
        return userStore.getDismissCount(id)
    }

    internal suspend fun isPremium(userStore: TipRepository): Boolean {
        return userStore.isPremium()
    }

    abstract suspend fun canShowTip(
        preferences: AppSettings,
        userStore: TipRepository,
        ignoreFilters: Boolean
    ): Boolean

    abstract fun getViewModel(context: Context, hour: Int, minute: Int): ActionItem

    companion object {
        /**
         * Returns null for any id not listed; only NO_NOTIFICATIONS receives the crash reporter.
         */
        fun fromId(id: String, fb: CrashReporter): TipModel? {
            return when (id) {
                "ONBOARDING" -> OnboardingTipModel(id)
                "RATE" -> RateTipModel(id)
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
