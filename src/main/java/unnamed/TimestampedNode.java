/*
 * Node carrying a lastSeen value that survives copying and id changes.
 */
package unnamed;

public final class TimestampedNode extends Node {
    public long lastSeen;

    public TimestampedNode(long id, long lastSeen) {
        super(id);
        this.lastSeen = lastSeen;
    }

    @Override
    public final void copyFrom(Node other) {
        other.getClass();
        // other must be a TimestampedNode: any other Node type throws ClassCastException, and null
        // fails the getClass check.
        this.lastSeen = ((TimestampedNode) other).lastSeen;
    }

    @Override
    public final Node withId(long id) {
        // Returns a new node and leaves this one unchanged.
        return new TimestampedNode(id, this.lastSeen);
    }
}
