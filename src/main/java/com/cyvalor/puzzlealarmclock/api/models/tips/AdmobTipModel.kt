/*
 * Decides whether the ad banner tip may appear and builds its card view model. canShowTip first
 * honours the disabled flag, then requires greaterEqualsSlot to hold while neither isPremium nor
 * the repository's isRemoveAds flag is set. getViewModel then fills an AdItem with the
 * banner layout, this model's id and its dismiss type.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context

import com.cyvalor.puzzlealarmclock.R

import unnamed.ActionItem
import unnamed.AdItem
import unnamed.AppSettings
import unnamed.TipRepository

class AdmobTipModel(tipId: String) : TipModel(tipId) {
    override suspend fun canShowTip(preferences: AppSettings, tipRepository: TipRepository, disabled: Boolean): Boolean {
        // A disabled caller returns before any repository lookup is made.
        if (disabled) return false

        val greaterEquals = greaterEqualsSlot(preferences, tipRepository)
        val premium = isPremium(tipRepository)
        val removeAds = tipRepository.isRemoveAds()
        val result = greaterEquals && !premium && !removeAds

        return result
    }

    override fun getViewModel(context: Context, currentPosition: Int, tipSlot: Int): ActionItem {
        return AdItem(
            "",
            R.layout.viewholder_main_ad_banner,
            "",
            id,
            "",
            "",
            currentPosition,
            tipSlot,
            getDismissType(),
            R.color.steel_gray,
            R.drawable.tertiary_accent_background,
            R.color.white
        )
    }

    fun getDismissType() = -1
}
