package unnamed;

/**
 * Shared interceptor built with (0, 0, 3). execute ignores every argument except target and always
 * calls target.l(0).
 */
public final class EmptyInterceptor extends BaseInterceptor {

    public static final EmptyInterceptor INSTANCE = new EmptyInterceptor(0, 0, 3);

    @Override
    public final void execute(h11 input, ng source, g23 target, xk2 observer, u52 context) {
        target.l(0);
    }

    public EmptyInterceptor(int first, int second, int flags) {
        super(first, second, flags);
    }
}
