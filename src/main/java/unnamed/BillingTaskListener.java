package unnamed;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class BillingTaskListener implements OnCompleteListener {
    public final int variant;
    public final FlowEmitter $emitter;

    public BillingTaskListener(FlowEmitter emitter, int variant) {
        this.variant = variant;
        this.$emitter = emitter;
    }

    /**
     * Only responseCode 0 emits the product list and completes. Any other code fails the flow.
     */
    public void onProductDetails(BillingResponse response, ProductDetailsResult result) {
        response.getClass();
        int responseCode = response.responseCode;
        ValueEmitter emitter = this.$emitter;
        if (responseCode == 0) {
            Logger logger = Loggers.logger;
            Object[] args = {result};
            logger.getClass();
            Logger.log(args);
            emitter.emit(ListUtils.toList(result.productDetailsList));
            emitter.complete();
            return;
        }
        emitter.onError(new Exception("Could not fetch products"));
    }

    /**
     * On success it emits the queried purchases, leaving out those whose raw purchaseState is 4,
     * and completes.
     */
    public void onPurchasesQueried(BillingResponse response, List list) {
        response.getClass();
        list.getClass();
        int responseCode = response.responseCode;
        ValueEmitter emitter = this.$emitter;
        if (responseCode == 0) {
            Logger logger = Loggers.logger;
            Object[] args = {list};
            logger.getClass();
            Logger.log(args);
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                // If the raw JSON has no purchaseState, the value is read as 1, so that purchase
                // is kept.
                if (((Purchase) obj).c.optInt("purchaseState", 1) != 4) {
                    arrayList.add(obj);
                }
            }
            emitter.emit(ListUtils.toList(arrayList));
            emitter.complete();
            return;
        }
        emitter.onError(new Exception("Could not queryPurchases"));
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        int variant = this.variant;
        ValueEmitter emitter = this.$emitter;
        task.getClass();
        // The variants differ on failure. The default reports the task's exception. Variant 2
        // completes without emitting. Variant 3 emits FALSE. All three complete or fail exactly
        // once.
        switch (variant) {
            default:
                if (task.isSuccessful()) {
                    // On success the default variant emits null and completes.
                    emitter.emit(null);
                    emitter.complete();
                    return;
                }
                emitter.onError(task.getException());
                return;
            case 2:
                if (task.isSuccessful()) {
                    emitter.emit(Boolean.TRUE);
                }
                emitter.complete();
                return;
            case 3:
                if (task.isSuccessful()) {
                    emitter.emit(Boolean.TRUE);
                } else {
                    emitter.emit(Boolean.FALSE);
                }
                emitter.complete();
                return;
        }
    }
}
