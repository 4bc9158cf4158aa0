package unnamed;

/**
 * The graph's module: how the bindings that come from the framework and the libraries are made.
 */
public final class ServiceHost {
}
