/*
 * Captures twelve constructor arguments and, when invoked with an o00 and an Integer, passes the
 * first ten plus the composer and two derived ints to qc.a, returning li3.a.
 */
package unnamed;

public final class ParamsInvoker implements nz0 {
    public final ut1 host;
    public final tz scope;
    public final nc3 fromOffset;
    public final nc3 toOffset;
    public final tz interactions;
    public final pz0 animationSpec;
    public final float threshold;
    public final w72 flingBehavior;
    public final iq3 decayAnimation;
    public final pe3 pointerInput;
    public final int flags;
    public final int retryCount;

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final o00 composer = (o00)o;
        ((Integer)o2).getClass();
        // Setting bit 0 of flags before r21.c0 means that, for example, flags 4 gives 5 as the
        // input; retryCount goes to r21.c0 without that change.
        final int changed = r21.c0(this.flags | 0x1);
        final int c0 = r21.c0(this.retryCount);
        // Argument order matters here: the composer goes eleventh, followed by the two r21.c0
        // results.
        qc.a(this.host, this.scope, this.fromOffset, this.toOffset, this.interactions, this.animationSpec, this.threshold, this.flingBehavior, this.decayAnimation, this.pointerInput, composer, changed, c0);
        return li3.a;
    }

    public ParamsInvoker(final ut1 host, final tz scope, final nc3 fromOffset, final nc3 toOffset, final tz interactions, final pz0 animationSpec, final float threshold, final w72 flingBehavior, final iq3 decayAnimation, final pe3 pointerInput, final int flags, final int retryCount) {
        super();
        this.host = host;
        this.scope = scope;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        this.interactions = interactions;
        this.animationSpec = animationSpec;
        this.threshold = threshold;
        this.flingBehavior = flingBehavior;
        this.decayAnimation = decayAnimation;
        this.pointerInput = pointerInput;
        this.flags = flags;
        this.retryCount = retryCount;
    }
}
