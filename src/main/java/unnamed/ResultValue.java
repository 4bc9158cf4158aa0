package unnamed;

/**
 * A model that a store keeps under a string id: the id is the row key, and the model itself is
 * stored as JSON beside it.
 */
public interface ResultValue {
    String id();
}
