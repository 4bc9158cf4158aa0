/*
 * Opens the main screen as the launcher does, taps the premium menu item and takes the purchase
 * screen that it starts. The test waits for the product list to fill, checks the first row and
 * taps its buy button. It then waits for the toast that ends the purchase flow. The user
 * repository must still report no premium and no owned products. The await helper lets Java call
 * the repository's suspend functions by blocking on them.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.MainFragment;
import unnamed.PrePurchaseFragment;
import unnamed.ProductItem;
import unnamed.UserRepoImpl;

/** The purchase screen lists the products and sells nothing (the billing stand-in answers unpaid); the ads show nothing. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The lambda's Continuation goes straight in as the suspend call's last argument, and
     * runBlocking holds the test thread until that call returns its value.
     */
    private static Object await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) {
        // In Java, runBlocking throws the checked InterruptedException, which is rethrown as an
        // AssertionError to fail the test.
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aBuyLeavesPremiumLocked() {
        MainFragment main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        main.toolbar.getMenu().performIdentifierAction(R.id.menu_premium, 0);
        PrePurchaseFragment purchase = (PrePurchaseFragment) ((SimpleFragmentActivity) Program.next()).getFragment();
        // The product list fills in the background, so the main looper must run until the adapter
        // has items.
        Program.waitFor("products", () -> purchase.getAdapter().getItemCount() > 0);
        assertEquals("premium_version", ((ProductItem) purchase.getAdapter().pool.get(0)).getProductId());

        RecyclerView list = purchase.getRecyclerView();
        // A row's view holder exists only after the list has been laid out, which needs further
        // looper passes.
        Program.waitFor("premium row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The row shows the product's icon on its background.
        ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon);
        assertNotNull(icon.getDrawable());
        assertNotNull(icon.getBackground());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buy).performClick();
        // The flow is taken as finished once any toast has been shown.
        Program.waitFor("purchase ended", () -> ShadowToast.getLatestToast() != null);
        assertEquals(Program.app().getString(R.string.toast_payments_error), ShadowToast.getTextOfLatestToast());
        // The dimmed overlay must be hidden again once the flow ends.
        assertEquals(View.GONE, purchase.getBinding().dimBackground.getVisibility());
        UserRepoImpl user = (UserRepoImpl) Program.graph().provider15.get();
        // The result of isPremium comes back boxed and is unboxed here before the check.
        assertFalse((Boolean) await((scope, c) -> user.isPremium(c)));
        assertTrue(((java.util.List<?>) await((scope, c) -> user.getOwnedProducts(c))).isEmpty());
    }
}
