/*
 * Reports a throwable that arrives as the second argument of accept, and ignores the other
 * arguments. With kind 0 the throwable goes to a sink from alarmRepository's provider and then to
 * errorLogger with a null tag. With any other kind it goes only to errorLogger, tagged
 * "phoneSound".
 */
package unnamed;

public final class ThrowableConsumer implements ThrowableHandler {
    public final AppStartup owner;
    public final int kind;

    public ThrowableConsumer(AppStartup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Integer seconds,
                             Object usrError,
                             Long millis,
                             Object timeUnit) {
        switch (kind) {
            case 0:
                ErrorHolder holder = this.owner.alarmRepository;
                // The cast throws if usrError is not a Throwable, and getClass() throws if it is
                // null.
                Throwable t = (Throwable) usrError;
                t.getClass();
                holder.getClass();
                ((ErrorSink) holder.sinkProvider.get()).report(t);
                ErrorReporter reporter = (ErrorReporter) this.owner.errorLogger;
                reporter.getClass();
                reporter.report(null, t);
                break;
            default:
                Throwable t2 = (Throwable) usrError;
                ErrorReporter reporter2 = (ErrorReporter) this.owner.errorLogger;
                t2.getClass();
                reporter2.report("phoneSound", t2);
                break;
        }
    }
}
