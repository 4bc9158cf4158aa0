/*
 * A q12 that subscribes an i83 value to the s12 target in one of three ways, chosen by mode:
 * directly, through an s32 wrapped in an x22, or through a t32. In modes 1 and 2 the new object is
 * attached to the emitter with a and given a cleanup through i before C is called on the target.
 */
package unnamed;

public final class ObservableAction implements q12 {
    public final int mode;
    public final s12 target;

    public ObservableAction(s12 observable, int i) {
        this.mode = i;
        this.target = observable;
    }

    @Override
    public final void b_3(Object value) {
        switch (this.mode) {
            case 0:
                i83 emitter = (i83) value;
                this.target.C(emitter);
                return;
            case 1:
                i83 emitter2 = (i83) value;
                s32 emitterSubscriber = new s32(emitter2);
                x22 concatMapSubscriber = new x22(emitterSubscriber);
                emitter2.a(concatMapSubscriber);
                emitter2.a(concatMapSubscriber.u);
                emitter2.i(new v22(concatMapSubscriber, 0));
                // Mode 1 calls C only when emitter2.a.b is still false after the attach and
                // cleanup calls; otherwise the target is never subscribed.
                if (!emitter2.a.b) {
                    this.target.C(concatMapSubscriber);
                    return;
                }
                return;
            default:
                t32 resultSubscriber = new t32((i83) value);
                s12 observable = this.target;
                i83 source = resultSubscriber.e;
                source.a(resultSubscriber);
                source.i(new pa0(resultSubscriber, 2));
                observable.C(resultSubscriber);
                return;
        }
    }
}
