/*
 * The app's side of Play Billing that start-up needs: the in-app products the Play account owns
 * are written into the user record (ownedProducts), at start-up and whenever the record changes
 * without them.
 */
package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.cyvalor.puzzlealarmclock.api.models.UserModel
import kotlin.coroutines.resume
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
}
