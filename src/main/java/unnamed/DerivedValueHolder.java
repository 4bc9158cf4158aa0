/*
 * Wraps a derived state built once from the provider; resolve ignores its map argument and returns
 * that state's current value.
 */
package unnamed;

public final class DerivedValueHolder implements ValueResolver {
    public final LazyValue derivedState;

    public DerivedValueHolder(ProviderFunction provider) {
        this.derivedState = BaseSingleton.derive(provider);
    }

    @Override // unnamed.ValueResolver
    public final Object resolve(androidx.compose.runtime.internal.a map) {
        return this.derivedState.getValue();
    }
}
