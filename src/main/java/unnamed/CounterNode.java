/*
 * Node holding a CounterState and a count. copyFrom takes both from another CounterNode under
 * Snapshots.lock. withTime makes a node for the new time that shares the state and has its count
 * reset to 0.
 */
package unnamed;

public final class CounterNode extends NodeBase {
    public int count;

    public CounterState state;

    public CounterNode(long time, CounterState state) {
        super(time);
        this.state = state;
    }

    @Override
    public final void copyFrom(NodeBase other) {
        CounterNode node = (CounterNode) other;
        Object object = Snapshots.lock;
        synchronized (object) {
            state = node.state;
            count = node.count;
        }
    }

    @Override
    public final NodeBase withTime(final long time) {

        return new CounterNode(time, state);
    }
}
