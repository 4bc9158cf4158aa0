package unnamed;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzjd;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Mode 0 connects the client; any other mode queries product details for the fixed product ids.
 */
public final class BillingQueryHandler implements Consumer2 {
    public final int mode;
    public final QueryCallback callback;

    public BillingQueryHandler(QueryCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        int i = this.mode;
        Object obj = this.callback;
        fn client = (fn) value;
        // A null client throws NullPointerException before any work starts.
        client.getClass();
        switch (i) {
            case 0:
                BillingTaskListener billingClientStateListener = new BillingTaskListener((QueryCallback) obj, 1);
                // A null future means the connection task could not be scheduled.
                if (fn.g(new ft3(client, billingClientStateListener), 30000L, new FutureListener(17, client, billingClientStateListener), client.l(), client.f()) == null) {
                    // When scheduling fails, the listener is called directly with the client's
                    // result, so the callback still gets an answer.
                    jn billingResult = client.o();
                    client.A(9, billingResult, zzjd.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                    billingClientStateListener.b(billingResult, zzbw.zzk());
                }
                return;
            default:
                fh2 queryProductDetailsParams = new fh2();
                String[] productIds = BillingConstants.productIds;
                ArrayList arrayList = new ArrayList(11);
                // Reads exactly 11 ids, so productIds needs at least 11 entries; a null id throws.
                for (int index = 0; index < 11; index++) {
                    String str = productIds[index];
                    nu0 productBuilder = new nu0(7);
                    productBuilder.b = str;
                    if (str == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    arrayList.add(new gh2(productBuilder));
                }
                if (arrayList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }

                HashSet hashSet = new HashSet();
                for (Object product : arrayList) {
                    product.getClass();
                    // Every product is typed "inapp", so the set holds a single entry.
                    hashSet.add("inapp");
                }
                if (hashSet.size() <= 1) {
                    if ((queryProductDetailsParams.a = zzbw.zzj(arrayList)) != null) {
                        // Fresh params carry only the product list to the query.
                        fh2 queryProductDetailsParams2 = new fh2();
                        queryProductDetailsParams2.a = queryProductDetailsParams.a;
                        client.d(queryProductDetailsParams2, new BillingTaskListener((QueryCallback) obj, 0));
                        return;
                    }
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                }
                throw new IllegalArgumentException("All products should be of the same product type.");
        }
    }
}
