package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.sample
import timber.log.Timber

// Runs one of the purchase presenter's jobs, chosen by variant: 0 loads the products, 1 collects
// the purchase flows' results, 2 observes the user record with the products, anything else shows
// the buy-all button once the products are there (loadShop).
class PrePurchaseCoroutine(
	val presenter: PurchaseViewModel,
	val variant: Int,
) {
	@OptIn(FlowPreview::class)
	suspend operator fun invoke() {
		when (variant) {
			0 -> {
				try {
					val products = presenter.billingManager.queryProducts(
						requireNotNull((presenter.view as PrePurchaseFragment).context),
					)
					presenter.productsFlow.value = products
				} catch (cause: CancellationException) {
					// Cancellation is rethrown so the generic catch below never logs it and
					// swallows it.
					throw cause
				} catch (cause: Exception) {
					// A failed load leaves productsFlow untouched.
					Timber.e(cause)
				}
			}

			1 -> {
				try {
					Timber.d("Collecting purchase updates")
					presenter.billingManager.updates.collect { (result, purchases) ->
						presenter.onPurchaseUpdate(result, purchases)
					}
				} catch (cause: CancellationException) {
					throw cause
				} catch (cause: Exception) {
					Timber.e(cause)
				}
			}

			2 -> {
				try {
					// User record updates are sampled with a period of 500 ms before being
					// combined with the products.
					val userFlow = presenter.session.user.sample(500L)
					combine(userFlow, presenter.productsFlow) { user, products -> user to products }
						.collect { (user, products) -> presenter.showProducts(user, products) }
				} catch (cause: CancellationException) {
					throw cause
				} catch (cause: Exception) {
					// Failures in this branch go to the error reporter, not the logger.
					presenter.crashReporter.report(cause, null, "PrePurchasePresenterImpl.observe")
				}
			}

			else -> {
				try {
					presenter.productsFlow.first { it.isNotEmpty() }
					// The buy-all button may be hidden for a test group (Remote Config).
					val hideBuyButton = (presenter.applicationInteractor.config.remoteConfigProvider.get() as FirebaseRemoteConfig)
						.getBoolean("HIDE_BUY_BUTTON_TEST")
					if (presenter.isViewAttached()) {
						(presenter.view as PrePurchaseFragment).showBuyAll(!hideBuyButton)
						(presenter.view as PrePurchaseFragment).hideLoading()
					}
				} catch (cause: CancellationException) {
					throw cause
				} catch (cause: Exception) {
					if (presenter.isViewAttached()) {
						(presenter.view as PrePurchaseFragment).hideLoading()
					}
					presenter.crashReporter.recordException(null, cause)
				}
			}
		}
	}
}
