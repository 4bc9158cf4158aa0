/*
 * The app's side of Play Billing: the in-app products the Play account owns are written into the
 * user record (ownedProducts), at start-up and whenever the record changes without them; and the
 * purchase screen's connection (PrePurchaseInteractor): its products, its purchase flows and their
 * results.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class BillingManager(private val context: Context, private val sessionHolder: SessionHolder) {

    /**
     * The owned products found by the last restorePurchases, with their purchase tokens.
     */
    @Volatile
    private var purchases: Map<String, String> = emptyMap()

    /**
     * Asks Play for the account's in-app purchases and records each bought product in the user
     * record.
     */
    suspend fun restorePurchases() {
        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        try {
            val setup = suspendCancellableCoroutine<BillingResult> { continuation ->
                client.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        if (continuation.isActive) continuation.resume(result)
                    }

                    override fun onBillingServiceDisconnected() {
                        Timber.w("Billing service disconnected")
                    }
                })
            }
            if (setup.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.w("Billing unavailable: %s", setup.debugMessage)
                return
            }
            val owned = suspendCancellableCoroutine<List<Purchase>> { continuation ->
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { result, list ->
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        Timber.w("Purchases not read: %s", result.debugMessage)
                    }
                    continuation.resume(list)
                }
            }
            purchases = owned
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .flatMap { purchase -> purchase.products.map { it to purchase.purchaseToken } }
                .toMap()
            for ((product, token) in purchases) {
                sessionHolder.addOwnedProduct(product, token)
            }
        } finally {
            client.endConnection()
        }
    }

    /**
     * A changed user record gets back the owned products it lacks (e.g. after a sign-in brought
     * another record).
     */
    fun onUserChanged(user: UserModel) {
        for ((product, token) in purchases) {
            if (!user.ownedProductsHashMap.containsKey(product)) {
                sessionHolder.addOwnedProduct(product, token)
            }
        }
    }

    /**
     * The purchase screen's client, connected by its products' query and ended with the screen.
     */
    private var client: BillingClient? = null

    /**
     * The purchase screen's products query, disposed with the screen.
     */
    var subscription: Disposable? = null

    /**
     * The result of each purchase flow with the purchases it made (null for none).
     */
    val updates = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(extraBufferCapacity = 8)

    /**
     * Connects the purchase screen's client, then queries the app's products (BillingConstants).
     */
    fun observeProducts(context: Context): Observable<List<ProductDetails>> {
        val connected = client ?: BillingClient.newBuilder(context)
            .setListener { result, list -> updates.tryEmit(result to list) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { client = it }
        return Observable.create<Boolean> { emitter -> BillingQueryHandler(emitter, 0).accept(connected) }
            .flatMap { Observable.create<List<ProductDetails>> { emitter -> BillingQueryHandler(emitter, 1).accept(connected) } }
    }

    /**
     * The app's products, once.
     */
    suspend fun queryProducts(context: Context): List<ProductDetails> =
        suspendCancellableCoroutine { continuation ->
            val query = observeProducts(context).firstOrError()
                .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            subscription = query
            continuation.invokeOnCancellation { query.dispose() }
        }

    /**
     * Starts the purchase flow of one product; its result comes through updates.
     */
    fun launchPurchase(activity: Activity, product: ProductDetails): BillingResult {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
            .build()
        return requireNotNull(client) { "Billing is not connected" }.launchBillingFlow(activity, params)
    }

    /**
     * Records the bought products in the user record.
     */
    fun onPurchased(bought: List<Purchase>) {
        val owned = bought
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase -> purchase.products.map { it to purchase.purchaseToken } }
            .toMap()
        purchases = purchases + owned
        for ((product, token) in owned) {
            sessionHolder.addOwnedProduct(product, token)
        }
    }

    /**
     * Ends the purchase screen's query and connection.
     */
    fun disconnect() {
        subscription?.dispose()
        subscription = null
        client?.endConnection()
        client = null
    }
}
