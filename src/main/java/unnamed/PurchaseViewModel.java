/*
 * Presenter for the purchase screen. It keeps the loaded ProductDetails in a state flow and the
 * clicked product id from the start bundle. onCreate logs the opening, shows content and launches
 * four PrePurchaseCoroutine jobs, modes 0 to 3, on the presenter's scope. Only the mode 3 job is
 * kept, so it can be cancelled. buy looks a product up in the flow's current list and hands it to
 * the billing manager. onPurchaseUpdate takes the billing result back. showProducts fills the view
 * with one item per offered product. clear also disconnects billing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PurchaseViewModel extends BasePresenter {
	public Job purchaseJob;
	public final BillingManager billingManager;
	public final ApplicationInteractor applicationInteractor;
	public final AlarmAnalytics alarmAnalytics;
	public final CrashReporter crashReporter;
	public final SessionHolder session;
	public String selectedProduct;
	/**
	 * Starts as an empty list, so findProduct returns null until a coroutine publishes products.
	 */
	public final MutableStateFlow<List<ProductDetails>> productsFlow = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);

	public PurchaseViewModel(SessionHolder session,
	BillingManager billingManager,
	ApplicationInteractor applicationInteractor,
	AlarmAnalytics alarmAnalytics,
	CrashReporter crashReporter
	){
		super();
		this.session = session;
		this.billingManager = billingManager;
		this.applicationInteractor = applicationInteractor;
		this.alarmAnalytics = alarmAnalytics;
		this.crashReporter = crashReporter;
	}

	@Override
	public void clear() {
		super.clear();
		// Disposes the billing manager's subscription and ends its connection, so a later clear
		// does not dispose it twice.
		BillingManager billingManager = this.billingManager;
		billingManager.disconnect();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without an attached view nothing runs: no analytics event and no coroutines.
		if (!this.isViewAttached())
			return;
		// savedInstanceState must be non-null here, since getString is called on it directly.
		this.selectedProduct = savedInstanceState.getString("extra_clicked_product");
		String selectedProduct = this.selectedProduct;
		// A missing product id is logged as an empty string, because bundleOf gets a non-null
		// value.
		if (selectedProduct == null)
		   selectedProduct = "";
		this.alarmAnalytics.analytics.get().logEvent("purchase_opened", BundleKt.bundleOf(new Pair<>("product", selectedProduct)));
		((PrePurchaseFragment) this.view).showContent();
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PrePurchaseCoroutine(this, 1).invoke(c));
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PrePurchaseCoroutine(this, 0).invoke(c));
		// Any earlier mode 3 job is cancelled before the new one is stored, so a repeated onCreate
		// does not leave the old one running beside it.
		Job job = purchaseJob;
		if (job != null)
			job.cancel(null);
		this.purchaseJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PrePurchaseCoroutine(this, 3).invoke(c));
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PrePurchaseCoroutine(this, 2).invoke(c));
	}

	public final ProductDetails findProduct(final String id) {
		// Linear scan of the flow's current snapshot. The first product with an equal id wins; no
		// match gives null.
		Iterator<ProductDetails> iterator = this.productsFlow.getValue().listIterator(0);
		while (iterator.hasNext()) {
			ProductDetails entry = iterator.next();
			if (Intrinsics.areEqual(entry.getProductId(), id))
				return entry;
		}
		return null;
	}

	/**
	 * The premium product on offer: at the sale price while the sale runs.
	 */
	public final String premiumProduct() {
		return applicationInteractor.isSaleActive() ? "premium_version_sale" : "premium_version";
	}

	/**
	 * Starts the purchase of a product; the screen is dimmed until its result comes.
	 */
	public final void buy(String productId) {
		ProductDetails product = findProduct(productId);
		// Unknown ids are ignored silently. This includes every id while the product list is still
		// empty.
		if (!isViewAttached() || product == null) {
			return;
		}
		PrePurchaseFragment fragment = (PrePurchaseFragment) this.view;
		// requireActivity throws if the fragment has no activity, so the billing flow always gets
		// a live one.
		Activity activity = fragment.requireActivity();
		fragment.showContent();
		billingManager.launchPurchase(activity, product);
	}

	/**
	 * A purchase flow ended: bought products go into the user record and the screen closes; a
	 * failure other than the user's cancel is told.
	 */
	public final void onPurchaseUpdate(BillingResult result, List<Purchase> purchases) {
		int code = result.getResponseCode();
		// Purchases are recorded even when the view is gone. Only the screen close depends on an
		// attached view.
		if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
			billingManager.onPurchased(purchases);
			if (isViewAttached()) {
				this.view.closeScreen();
			}
			return;
		}
		if (!isViewAttached()) {
			return;
		}
		PrePurchaseFragment fragment = (PrePurchaseFragment) this.view;
		// Every failure clears the loading state. A user cancel stops there, while other codes
		// also show the payment error.
		fragment.hideLoading();
		if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
			fragment.showPaymentError();
		}
	}

	/**
	 * The products on offer, each with whether the user owns it (premium covers them all).
	 */
	public final void showProducts(UserModel user, List<ProductDetails> products) {
		if (!isViewAttached()) {
			return;
		}
		PrePurchaseFragment fragment = (PrePurchaseFragment) this.view;
		String premium = premiumProduct();
		for (ProductDetails product : products) {
			String id = product.getProductId();
			// Only the premium product of the moment is offered.
			if (id.startsWith("premium_version") && !id.equals(premium)) {
				continue;
			}
			// A premium user sees every listed product as owned. Otherwise ownership comes from
			// the user's owned-products map keyed by id.
			boolean owned = user.isPremiumVersion() || user.getOwnedProductsHashMap().containsKey(id);
			ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
			// A product without a one-time offer shows an empty price. The highlighted item is the
			// current premium id, and both drawables are looked up by prefix plus id.
			fragment.addItem(new ProductItem(id, fragment.productTitle(id), product.getDescription(),
					offer != null ? offer.getFormattedPrice() : "", owned, id.equals(premium),
					fragment.productDrawable("icon_", id), fragment.productDrawable("background_", id)));
		}
	}
}
