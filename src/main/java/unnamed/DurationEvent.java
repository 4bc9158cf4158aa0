/*
 * Immutable event that carries a duration and an enabled flag, both set once in the constructor.
 */
package unnamed;

public final class DurationEvent extends BaseEvent {
    public final long duration;
    public final boolean enabled;

    public DurationEvent(long duration, boolean enabled) {
        this.duration = duration;
        this.enabled = enabled;
    }
}
