/*
 * Acts on a BillingClient as an RxJava Consumer whose mode picks the job: mode 0 opens the billing
 * connection, and any other mode asks for product details of the fixed product id list. Both jobs
 * hand the same emitter to a BillingTaskListener, which passes the asynchronous answer on to the
 * Observable's subscriber.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class BillingQueryHandler implements Consumer<BillingClient> {
    /**
     * 0 starts a connection; every other value runs the product details query.
     */
    public final int mode;
    public final ObservableEmitter callback;

    public BillingQueryHandler(ObservableEmitter callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void accept(BillingClient value) {
        int i = this.mode;
        ObservableEmitter obj = this.callback;
        BillingClient client = value;
        // Throws NullPointerException at once when no client is given, before any billing call.
        client.getClass();
        switch (i) {
            case 0:
                // The listener answers the callback once the connection is set up or has failed.
                client.startConnection(new BillingTaskListener(obj, 1));
                return;
            default:
                String[] productIds = BillingConstants.productIds;
                // Exactly 11 ids are read, so BillingConstants.productIds must hold at least 11
                // entries or the loop throws ArrayIndexOutOfBoundsException.
                ArrayList<QueryProductDetailsParams.Product> arrayList = new ArrayList<>(11);
                for (int index = 0; index < 11; index++) {
                    String str = productIds[index];
                    // Every product is typed "inapp".
                    arrayList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(str)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                }
                // Listener mode 0 takes the product details result, unlike mode 1 used for the
                // connection.
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build(),
                        new BillingTaskListener(obj, 0));
        }
    }
}
