/*
 * Drag target: consumes deltas via onDrag, exposes an offset, and resets.
 */
package unnamed;

public interface Scrollable
{
    boolean onDrag(float delta);

    float getOffset();

    void reset();
}
