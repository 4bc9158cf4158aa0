package unnamed;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Helpers of the generated graph code.
 */
public final class Helpers {
    private Helpers() {
    }

    /**
     * A singleton binding: the graph's switching provider for that binding id, built once.
     */
    public static Provider provider(ServiceGraph graph, int id) {
        return DoubleCheck.provider(new LambdaProvider(graph, id));
    }
}
