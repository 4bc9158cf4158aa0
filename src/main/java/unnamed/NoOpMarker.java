/*
 * Declares no members of its own, so it adds nothing beyond Marker.
 */
package unnamed;

public final class NoOpMarker implements Marker {
}
