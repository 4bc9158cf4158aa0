/*
 * Consumer that gives an Emitter, through setListener, a RangeListener built from that emitter,
 * startIndex and count.
 */
package unnamed;

public final class ListenerBinder implements Consumer {

    public final int startIndex;
    public final int count;

    public ListenerBinder(int startIndex, int count) {
        this.startIndex = startIndex;
        this.count = count;
    }

    @Override
    public final void accept(
            Object obj
    ) {
        final Emitter emitter = (Emitter) obj;
        emitter.setListener(new RangeListener(emitter, startIndex, count));
    }
}
