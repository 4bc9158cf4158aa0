/*
 * No-argument invokable whose kind selects the work: kind 0 syncs an h9 node on pc0 with the
 * configuration read from it, and any other kind reads it and returns r21.o.
 */
package unnamed;

public final class StateUpdater implements xy0 {
    public final pc0 state;
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                final pn2 configuration = (pn2)eb1.v(this.state, sn2.a);
                return r21.o;
            }
            case 0: {
                final pn2 configuration2 = (pn2)eb1.v(this.state, sn2.a);
                final h9 prev = this.state.E;
                // With no configuration, any existing node is passed to n0 and the field is
                // cleared, so a later configuration creates a fresh node.
                if (configuration2 == null) {
                    if (prev != null) {
                        this.state.n0(prev);
                    }
                    this.state.E = null;
                }
                else if (prev == null) {
                    final pa0 first = new pa0(this.state, 3);
                    final StateUpdater scrollDispatcher = new StateUpdater(this.state, 1);
                    final sv1 interactionSource = this.state.A;
                    final boolean bounded = this.state.B;
                    final float radius = this.state.C;
                    final gh3 defaultModifierLocals = tn2.a;
                    final h9 node = new h9(interactionSource, bounded, radius, first, scrollDispatcher);
                    this.state.m0(node);
                    this.state.E = node;
                }
                return li3.a;
            }
        }
    }

    public StateUpdater(final pc0 state, final int kind) {
        super();
        this.kind = kind;
        this.state = state;
    }
}
