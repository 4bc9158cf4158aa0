/*
 * Offers the battery saver tip only on certain devices and languages, and renders it from string
 * resources. canShowTip shows the tip only when the device and language checks, the tip slot match
 * and a dismiss count of zero all pass. getViewModel reads the title, call-to-action and body text
 * from the given Context.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context
import android.os.Build

import com.cyvalor.puzzlealarmclock.R

import java.util.Locale

import unnamed.ActionItem
import unnamed.AdItem
import unnamed.AppSettings
import unnamed.TipRepository

class BatterySaverTipModel(tipId: String) : TipModel(tipId) {
    override suspend fun canShowTip(preferences: AppSettings, tipRepository: TipRepository, disabled: Boolean): Boolean {
        // Lower-casing with Locale.ROOT keeps the substring checks independent of the user's
        // locale, so a device named "Pixel_6" still matches "pixel".
        val deviceName = Build.DEVICE.lowercase(Locale.ROOT)
        val nexusDevice = deviceName.contains("nexus")
        val pixelDevice = deviceName.contains("pixel")
        // Only a default locale whose ISO 639-2 language code is "eng" passes, so English in any
        // region qualifies but other languages do not.
        val supportedLanguage = "eng" == Locale.getDefault().isO3Language
        val brandsSupported = !nexusDevice && !pixelDevice && supportedLanguage
        val tipSlot = matchesTipSlot(preferences, tipRepository)
        val dismissCount = getDismissCount(tipRepository)
        val neverDismissed = dismissCount == 0
        val result = tipSlot && neverDismissed && brandsSupported

        return result
    }

    override fun getViewModel(context: Context, currentPosition: Int, tipSlot: Int): ActionItem {
        return AdItem(
            "",
            R.layout.viewholder_main_tip,
            context.getString(R.string.label_battery_saver_title),
            id,
            context.getString(R.string.label_battery_saver_cta),
            context.getString(R.string.label_battery_saver_body),
            currentPosition,
            tipSlot,
            getDismissType(),
            R.color.coquelicot,
            R.drawable.primary_accent_background,
            R.color.ebony_clay
        )
    }

    fun getDismissType() = 2
}
