/*
 * Marker subtype of ScopedHandler that adds no members.
 */
package unnamed;

public interface ScopedHandler2 extends ScopedHandler {

}
