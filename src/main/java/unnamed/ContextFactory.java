/*
 * Creates a context-bound object chosen by kind, always from the Context given at construction
 * rather than the one passed to invoke.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory extends FunctionBase implements Function1 {

    public final int kind;
    public final Context context;

    public ContextFactory(Context context, int i) {
        super(1);
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Context) obj).getClass();
                return new ContextComponent(this.context, 0);
            case 1:
                ((Context) obj).getClass();
                return new ContextResource(this.context, 0);
            default:
                ((Context) obj).getClass();
                return new ContextResource(this.context, 1);
        }
    }
}
