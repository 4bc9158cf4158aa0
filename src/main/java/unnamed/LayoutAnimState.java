/*
 * Node that holds a layout owner reference and a start time as public fields.
 */
package unnamed;

public final class LayoutAnimState extends NodeBase {
    public LayoutOwner owner;
    public long startTime;
}
