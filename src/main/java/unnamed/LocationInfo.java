/*
 * Mutable holder for an int location, where Integer.MIN_VALUE means no location is set.
 */
package unnamed;

public final class LocationInfo {
    public int location;

    public LocationInfo(int location) {
        this.location = location;
    }

    public final boolean hasLocation() {
        // Any other value, including 0 and negative numbers, counts as a location.
        return this.location != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(super.toString()).append("{ location = ").append(this.location).append(" }").toString();
    }
}
