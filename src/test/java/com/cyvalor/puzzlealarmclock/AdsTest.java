/*
 * Starts the main screen under Robolectric with the notification permission already granted, then
 * finds the ad-banner row in the main list's adapter and checks its banner view stays hidden once
 * loading ends. It then swipes that row through the presenter, taps the snackbar's action, and
 * checks that the purchase screen starts asking for the remove_ads product.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.features.purchase.PurchaseActivityImpl;
import com.galsalio.foundation.views.SimpleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdBannerViewHolder;
import unnamed.AdItem;
import unnamed.MainFragment;

/** The main list's ad row shows nothing (the ad stand-in fills no banner); swiping it away offers to remove the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theAdRowShowsNothingAndItsSwipeOffersToRemoveAds() {
        // The grant comes before Program.start(), so the permission is already held when the main
        // screen is created.
        shadowOf(Program.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainFragment main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        RecyclerView list = main.getRecyclerView();
        int[] at = {-1};
        // Each pass scrolls to the first AdItem whose model type is the banner layout and stores
        // its position in at[0]. The position is kept in an array so the lambda can write it. The
        // pass succeeds only once RecyclerView has a bound holder at that position.
        Program.waitFor("ad row", () -> {
            for (int i = 0; i < main.getAdapter().getItemCount(); i++) {
                if (main.getAdapter().pool.get(i) instanceof AdItem && ((AdItem) main.getAdapter().pool.get(i)).modelType == R.layout.viewholder_main_ad_banner) {
                    list.scrollToPosition(at[0] = i);
                    return list.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        AdBannerViewHolder row = (AdBannerViewHolder) list.findViewHolderForAdapterPosition(at[0]);
        // The progress bar going GONE marks the ad request as answered, so the banner's visibility
        // is asserted only after that.
        Program.waitFor("ad answered", () -> row.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, row.adView.getVisibility());

        // The swipe goes to the presenter directly with the row's item, not through a touch
        // gesture.
        main.mainPresenter.onItemSwiped(main.getAdapter().pool.get(at[0]));
        Program.waitFor("snackbar", () -> main.requireActivity().findViewById(com.google.android.material.R.id.snackbar_action) != null);
        main.requireActivity().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // getNextStartedActivity pops the intent started by the snackbar action, so it is read
        // once here.
        Intent purchase = shadowOf(Program.app()).getNextStartedActivity();
        assertEquals(PurchaseActivityImpl.class.getName(), purchase.getComponent().getClassName());
        assertEquals("remove_ads", purchase.getStringExtra("extra_clicked_product"));
    }
}
