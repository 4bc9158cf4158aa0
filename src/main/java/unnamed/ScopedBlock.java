/*
 * Marker interface that adds no members to BaseHandler.
 */
package unnamed;

public interface ScopedBlock extends BaseHandler {
}
