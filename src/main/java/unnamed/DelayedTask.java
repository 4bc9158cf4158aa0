/*
 * Runs one of two jobs chosen by kind. Kind 0 times out a debounce subscriber, and any other kind
 * requests stamp items from a held producer.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class DelayedTask implements Action {
	public final long stamp;
	public final Object target;
	public final int kind;

	@Override
	public final void invoke() {
		switch (this.kind) {
			case 0 -> {
				DebounceSubscriber subscriber = (DebounceSubscriber) this.target;
				EventObserver downstream = subscriber.downstream;
				// The swap succeeds only while index still equals stamp, so a stale task does
				// nothing and the timeout fires at most once.
				if (subscriber.index.compareAndSet(this.stamp, Long.MAX_VALUE)) {
					subscriber.unsubscribe();
					downstream.onError(new TimeoutException());
				}
			}
			default -> ((Producer) ((ProducerHolder) this.target).producer).request(this.stamp);
		}
	}

	public DelayedTask(Object target, long stamp, int kind) {
		this.kind = kind;
		this.target = target;
		this.stamp = stamp;
	}
}
