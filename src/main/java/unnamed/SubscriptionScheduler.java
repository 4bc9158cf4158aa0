/*
 * Forwards delayed actions to a worker, handing it composite with each call. a() unsubscribes once
 * through subscriptions, which holds composite and one more x00.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class SubscriptionScheduler extends us2 {
    public final x00 composite;
    public final r10 worker;
    public volatile boolean unsubscribed = false;
    public final x00 subscriptions = new x00(1);

    public SubscriptionScheduler(r10 worker) {
        this.worker = worker;
        x00 workerSubscription = new x00(1);
        this.composite = new x00(0);
        this.subscriptions.b(workerSubscription);
        this.subscriptions.b(this.composite);
    }

    @Override
    public final void a() {
        if (!this.unsubscribed) {
            this.unsubscribed = true;
            this.subscriptions.a();
        }
    }

    @Override
    public final se0 b(ss2 action, long j, TimeUnit timeUnit) {
        // After a() has run, no action is scheduled and uk0.INSTANCE is returned instead.
        if (this.unsubscribed) {
            return uk0.INSTANCE;
        }
        return this.worker.c(action, j, timeUnit, this.composite);
    }
}
