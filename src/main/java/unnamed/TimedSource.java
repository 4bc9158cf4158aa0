/*
 * Supplies a timestamp, an s21 state and a float ratio on demand.
 */
package unnamed;

public interface TimedSource
{
    long getTimestamp();

    s21 getState();

    float getRatio();
}
