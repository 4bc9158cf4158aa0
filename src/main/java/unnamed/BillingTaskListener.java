/*
 * Adapts Play Billing callbacks and Play services Task completion to a single RxJava
 * ObservableEmitter. The setup, product and purchase callbacks treat response code 0 as success:
 * they emit one value and complete, and any other code ends the stream with onError.
 * onComplete(Task) reports the task according to variant. A service disconnect is only logged and
 * does not signal the emitter.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import timber.log.Timber;

public final class BillingTaskListener implements OnCompleteListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {
    /**
     * Read only by onComplete(Task): 2 and 3 have their own branches, and any other value takes
     * the default branch.
     */
    public final int variant;
    public final ObservableEmitter $emitter;

    public BillingTaskListener(ObservableEmitter emitter, int variant) {
        this.variant = variant;
        this.$emitter = emitter;
    }

    /**
     * Only responseCode 0 emits true and completes: the client is connected. Any other code fails
     * the flow.
     */
    @Override
    public void onBillingSetupFinished(BillingResult response) {
        // getClass() is used as a null check; a null response throws NullPointerException before
        // anything is emitted.
        response.getClass();
        int responseCode = response.getResponseCode();
        ObservableEmitter emitter = this.$emitter;
        if (responseCode == 0) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
            return;
        }
        emitter.onError(new Exception("Could not connect to billing: " + response.getDebugMessage()));
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing is sent to the emitter, so a disconnect after setup neither ends nor fails the
        // stream.
        Timber.Forest.w("Billing service disconnected");
    }

    @Override
    public void onProductDetailsResponse(BillingResult response, List<ProductDetails> result) {
        response.getClass();
        int responseCode = response.getResponseCode();
        ObservableEmitter emitter = this.$emitter;
        if (responseCode == 0) {
            Timber.Forest.d("Products: %s", result);
            // The products are copied into a new ArrayList, so the emitted list is separate from
            // the one the library passed in.
            emitter.onNext(new ArrayList<>(result));
            emitter.onComplete();
            return;
        }
        emitter.onError(new Exception("Could not fetch products"));
    }

    /**
     * On success it emits the queried purchases, leaving out the pending ones, and completes.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult response, List<Purchase> list) {
        response.getClass();
        // The purchase list is null-checked the same way as the response.
        list.getClass();
        int responseCode = response.getResponseCode();
        ObservableEmitter emitter = this.$emitter;
        if (responseCode == 0) {
            Timber.Forest.d("Purchases: %s", list);
            ArrayList arrayList = new ArrayList();
            for (Purchase obj : list) {
                if (obj.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    arrayList.add(obj);
                }
            }
            emitter.onNext(arrayList);
            emitter.onComplete();
            return;
        }
        emitter.onError(new Exception("Could not queryPurchases"));
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        int variant = this.variant;
        ObservableEmitter emitter = this.$emitter;
        task.getClass();
        switch (variant) {
            default:
                // Default branch: a failed task ends the stream with the task's own exception.
                if (task.isSuccessful()) {
                    // On success the default variant completes with no value (RxJava 3 takes no
                    // null item).
                    emitter.onComplete();
                    return;
                }
                emitter.onError(task.getException());
                return;
            // Variant 2 emits TRUE only on success. On failure it completes with no item and no
            // error, so a subscriber cannot see the failure.
            case 2:
                if (task.isSuccessful()) {
                    emitter.onNext(Boolean.TRUE);
                }
                emitter.onComplete();
                return;
            // Variant 3 always emits exactly one Boolean that tells success from failure, then
            // completes; it never calls onError.
            case 3:
                if (task.isSuccessful()) {
                    emitter.onNext(Boolean.TRUE);
                } else {
                    emitter.onNext(Boolean.FALSE);
                }
                emitter.onComplete();
                return;
        }
    }
}
