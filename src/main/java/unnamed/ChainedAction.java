package unnamed;

/**
 * Runs first, then second, on the same argument. Both kinds behave the same, and their results are
 * dropped for li3.a.
 */
public final class ChainedAction implements zy0 {
    public final int kind;
    public final zy0 first;
    public final zy0 second;

    public ChainedAction(zy0 first, zy0 second, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.first.invoke(obj);
                this.second.invoke(obj);
                break;
            default:
                this.first.invoke(obj);
                this.second.invoke(obj);
                break;
        }
        return li3.a;
    }
}
