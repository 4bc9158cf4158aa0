/*
 * Supplies values on demand. Kind 0 builds a new GameIntentFactory on every get() call, and any
 * other kind returns source itself.
 */
package unnamed;

import android.content.Context;

public final class ProviderHolder implements InstanceFactory {

    public final Object source;
    public final int kind;


    public ProviderHolder(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {

        switch (this.kind) {
            case 0:
                // source must be a ProviderHolder whose own source is a Context, or this cast
                // fails.
                Context context = (Context) ((ProviderHolder) this.source).source;
                IndexedFunction indexedFunction = new IndexedFunction(10);


                DebugLogger debugLogger = new DebugLogger(29);
                GameIntentFactory factory = new GameIntentFactory(context, indexedFunction, debugLogger, 5, false);


                return factory;
            default:
                return this.source;
        }


    }
}
