/*
 * Function2 that casts its first argument to Composer and unboxes the second as an Integer without
 * using its value. It then calls ScheduleContent.run with the stored session, tag, callback and
 * delay plus Constraints2.normalize(1), and returns Unit. The constructor's flags argument is not
 * kept.
 */
package unnamed;

public final class ScheduleInvoker implements Function2 {
    public final AnimationSpec2 session;
    public final String tag;
    public final TransitionCallback callback;
    public final long delay;

    @Override
    public final Object invoke(
            Object composerArg,
            Object changed
    ) {
        final Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        int normalized = Constraints2.normalize(1);
        ScheduleContent.run(this.session, this.tag, this.callback, this.delay, composer, normalized);

        return Unit.INSTANCE;
    }

    public ScheduleInvoker(AnimationSpec2 session, String tag,
                    TransitionCallback callback, long delay, int flags) {

        this.session = session;
        this.tag = tag;
        this.callback = callback;
        this.delay = delay;
    }
}
