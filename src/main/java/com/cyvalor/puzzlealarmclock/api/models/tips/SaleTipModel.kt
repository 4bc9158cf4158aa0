/*
 * Shows the promotion tip inside a date window to users who are not premium. Unlike the other
 * tips, canShowTip checks neither the tip slot nor the dismiss count, so its result here does not
 * depend on how often the tip was dismissed. getViewModel builds the card with promotion text and
 * a buy label.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context

import com.cyvalor.puzzlealarmclock.R

import unnamed.ActionItem
import unnamed.AdItem
import unnamed.AppSettings
import unnamed.TipRepository

class SaleTipModel(tipId: String) : TipModel(tipId) {
    override suspend fun canShowTip(preferences: AppSettings, tipRepository: TipRepository, disabled: Boolean): Boolean {
        // matchesDateSlot takes only preferences, so the repository is used here just for the
        // premium check.
        val dateSet = matchesDateSlot(preferences)
        val premium = isPremium(tipRepository)
        val result = dateSet && !premium

        return result
    }

    override fun getViewModel(context: Context, currentPosition: Int, tipSlot: Int): ActionItem {
        return AdItem(
            "",
            R.layout.viewholder_main_tip,
            context.getString(R.string.label_onboarding_promotion_title),
            id,
            context.getString(R.string.common_buy),
            context.getString(R.string.label_onboarding_promotion_body),
            currentPosition,
            tipSlot,
            getDismissType(),
            R.color.steel_gray,
            R.drawable.tertiary_accent_background,
            R.color.white
        )
    }

    /**
     * Returns the same dismiss type, 1, as the rate tip.
     */
    fun getDismissType() = 1
}
