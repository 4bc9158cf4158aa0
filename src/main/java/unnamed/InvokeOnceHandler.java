/*
 * Wraps a handler so that it receives a cause at most once, even when k is called repeatedly or
 * from several threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends lc1 {
    
    /**
     * Field updater over the volatile int flag; compareAndSet from 0 to 1 lets exactly one caller
     * win.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    
    private volatile int _invoked$volatile;
    
    public final zy0 handler;
    
    public InvokeOnceHandler(final zy0 handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final boolean j() {
        return true;
    }
    
    // Forwards the cause to the handler only on the first call.
    @Override
    public final void k(final Throwable t) {
        if (InvokeOnceHandler.INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.invoke(t);
        }
    }
}
