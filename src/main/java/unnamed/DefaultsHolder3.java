/*
 * Interface constant that exposes the shared SharedDefaults.INSTANCE to implementers.
 */
package unnamed;

public interface DefaultsHolder3 {
    public static final SharedDefaults defaults = SharedDefaults.INSTANCE;
}
