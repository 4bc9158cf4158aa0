/*
 * Shows an onboarding tip until the user has either dismissed it or seen the swipe onboarding.
 * canShowTip requires the tip slot to match, a dismiss count of zero and shownSwipeOnboarding
 * to be false. getViewModel builds a card with title and body text from resources and no action
 * label.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips

import android.content.Context

import com.cyvalor.puzzlealarmclock.R

import unnamed.ActionItem
import unnamed.AdItem
import unnamed.AppSettings
import unnamed.TipRepository

class OnboardingTipModel(tipId: String) : TipModel(tipId) {
    override suspend fun canShowTip(preferences: AppSettings, tipRepository: TipRepository, disabled: Boolean): Boolean {
        val tipSlot = matchesTipSlot(preferences, tipRepository)
        val notDismissed = getDismissCount(tipRepository) == 0
        // Once the swipe onboarding has been shown, the tip stays hidden even if it was never
        // dismissed.
        val shownGesture = tipRepository.shownSwipeOnboarding()
        val result = tipSlot && notDismissed && !shownGesture

        return result
    }

    override fun getViewModel(context: Context, currentPosition: Int, tipSlot: Int): ActionItem {
        return AdItem(
            "",
            R.layout.viewholder_main_tip,
            context.getString(R.string.label_onboarding_delete_title),
            id,
            "",
            context.getString(R.string.label_onboarding_delete_body),
            currentPosition,
            tipSlot,
            getDismissType(),
            R.color.steel_gray,
            R.drawable.tertiary_accent_background,
            R.color.white
        )
    }

    fun getDismissType() = 0
}
