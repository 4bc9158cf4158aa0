package unnamed;

/**
 * Work that the application runs when its process starts, in the order of its priority.
 */
public interface Initializer {
    Priority getPriority();

    void initialize();
}
