/*
 * Emits the single value held in a bounded buffer to the drainer, but only if this task's token
 * still matches the buffer's index.
 */
package unnamed;

public final class EmitTask implements Action {
	public final BufferingSubscriber source;
	public final int token;

	public EmitTask(BufferingSubscriber buffer, int token) {
		super();
		this.source = buffer;
		this.token = token;
	}

	@Override
	public final void invoke() {
		BufferingSubscriber subscriber = source;
		BoundedBuffer buffer = (BoundedBuffer) subscriber.buffer;
		int token = this.token;
		GuardedDrain drainer = (GuardedDrain) subscriber.drainer;
		BufferingSubscriber requested = (BufferingSubscriber) subscriber.requested;
		Object value;
		synchronized (buffer) {
			// A done buffer, an empty one or a newer index means another emission owns the value,
			// so this task exits.
			if (buffer.done || !buffer.hasValue || token != buffer.index) {
				return;
			}
			value = buffer.value;
			buffer.value = null;
			buffer.hasValue = false;
			buffer.done = true;
		}
		try {
			drainer.onNext(value);
		} catch (Throwable e) {
			Objects2.throwOrReport(e, requested, value);
			return;
		}

		synchronized (buffer) {
			// Unless pending was set meanwhile, done is cleared for the next value. If pending was
			// set, completion follows outside the lock.
			if (!buffer.pending) {
				buffer.done = false;
				return;
			}
		}

		drainer.onCompleted();
	}
}
