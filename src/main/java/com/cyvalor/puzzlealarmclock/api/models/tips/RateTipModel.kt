/*
 * Offers the rating tip to users who have started enough alarms and never dismissed it. canShowTip
 * combines the tip slot match, a started alarm count of at least four and a zero dismiss count,
 * and all three must hold. getViewModel fills an AdItem with the review title, the body and a
 * rate action label.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context

import com.cyvalor.puzzlealarmclock.R

import unnamed.ActionItem
import unnamed.AdItem
import unnamed.AppSettings
import unnamed.TipRepository

class RateTipModel(tipId: String) : TipModel(tipId) {
    override suspend fun canShowTip(preferences: AppSettings, tipRepository: TipRepository, disabled: Boolean): Boolean {
        val tipSlot = matchesTipSlot(preferences, tipRepository)
        // The bound is inclusive: a count of 3 hides the tip, while 4 or more leaves the decision
        // to the other checks.
        val usedAtLeastFourTimes = getStartedAlarmCount(tipRepository) >= 4
        val neverDismissed = getDismissCount(tipRepository) == 0
        val result = tipSlot && usedAtLeastFourTimes && neverDismissed

        return result
    }

    override fun getViewModel(context: Context, currentPosition: Int, tipSlot: Int): ActionItem {
        return AdItem(
            "",
            R.layout.viewholder_main_tip,
            context.getString(R.string.label_onboarding_review_title),
            id,
            context.getString(R.string.common_rate),
            context.getString(R.string.label_onboarding_review_body),
            currentPosition,
            tipSlot,
            getDismissType(),
            R.color.steel_gray,
            R.drawable.tertiary_accent_background,
            R.color.white
        )
    }

    fun getDismissType() = 1
}
