package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class PurchaseViewModel extends BaseFragment implements PurchaseContract {
	public AbstractJob purchaseJob;
	public final PrePurchaseInteractor lifecycleHolder;
	public final LaunchHelper launcher;
	public final AlarmAnalytics alarmAnalytics;
	public final CrashReporter crashReporter;
	public final ErrorHolder savedState;
	public String selectedProduct;
	/**
	 * Starts as an empty list, so findProduct returns null until products are loaded.
	 */
	public final ValueFlow productsFlow = MutableStateFactory.create(ListConstants.EMPTY);

	public PurchaseViewModel(ErrorHolder savedState,
	PrePurchaseInteractor lifecycleHolder,
	LaunchHelper launcher,
	AlarmAnalytics alarmAnalytics,
	CrashReporter crashReporter
	){
		super();
		this.savedState = savedState;
		this.lifecycleHolder = lifecycleHolder;
		this.launcher = launcher;
		this.alarmAnalytics = alarmAnalytics;
		this.crashReporter = crashReporter;
		IndexedIterator empty = IndexedList.EMPTY;
	}

	@Override
	public void onCleared() {
		super.onCleared();
		// Disposes the interactor's subscription and nulls it, so a later clear does not dispose
		// it twice.
		PrePurchaseInteractor interactor = lifecycleHolder;
		Subscription subscription = interactor.subscription;
		if (subscription != null)
			subscription.dispose();
		interactor.subscription = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Nothing runs until ready. Once ready, savedInstanceState must be non-null because
		// getString is called on it.
		if (!this.isReady())
			return;
		this.selectedProduct = savedInstanceState.getString("extra_clicked_product");
		String selectedProduct = this.selectedProduct;
		// A missing product is logged as an empty string, while the field itself stays null.
		if (selectedProduct == null)
		   selectedProduct = "";
		((FirebaseAnalytics) this.alarmAnalytics.analyticsProvider.get()).logEvent("purchase_opened", Objects2.mapOf(new BooleanPair("product", selectedProduct)));
		LaunchUtils.launch(this.coroutineScope, null, null, new PrePurchaseCoroutine(this, null, 1), 3);
		LaunchUtils.launch(this.coroutineScope, null, null, new PrePurchaseCoroutine(this, null, 0), 3);
		// Cancels any earlier purchase job first, so repeated onCreate calls leave only one
		// running.
		CancellableJob job = purchaseJob;
		if (job != null)
			job.cancel(null);
		this.purchaseJob = LaunchUtils.launch(this.coroutineScope, null, null, new MultiStateCoroutine(this, null, 21), 3);
		LaunchUtils.launch(this.coroutineScope, null, null, new PrePurchaseCoroutine(this, null, 2), 3);
	}

	/**
	 * Returns the first entry in the current list with a matching id, or null when none matches or
	 * the list is empty.
	 */
	public final ProductEntry findProduct(final String id) {
		IndexedIterator iterator = ((IndexedList) this.productsFlow.getValue()).listIterator(0);
		while (iterator.hasNext()) {
			ProductEntry entry = (ProductEntry) iterator.next();
			if (Objects2.equal(entry.id, id))
				return entry;
		}
		return null;
	}
}
