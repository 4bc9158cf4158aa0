/*
 * Holds a current Snapshot; combine returns null unless an implementation overrides it.
 */
package unnamed;

public interface Sink {
    default Snapshot combine(Snapshot snapshot, Snapshot snapshot2, Snapshot snapshot3) {
        return null;
    }

    Snapshot getCurrent();

    void setCurrent(Snapshot snapshot);
}
