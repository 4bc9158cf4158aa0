package unnamed;

/**
 * Adds access to a StateStore on top of StoreHolder.
 */
public interface StoreProvider extends StoreHolder {

    /**
     * Gets the underlying {@link StateStore} instance.
     */
    StateStore getStore();
}
