/*
 * Resolves to the current value of a held state and ignores the map argument. Two holders are
 * equal exactly when their states are equal, and hashCode and toString also go by the state.
 */
package unnamed;

public final class DynamicValueHolder implements ValueResolver {
    public final StateHolder state;

    public DynamicValueHolder(StateHolder state) {
        this.state = state;
    }

    @Override // unnamed.ValueResolver
    public final Object resolve(androidx.compose.runtime.internal.a map) {
        return this.state.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DynamicValueHolder) && this.state.equals(((DynamicValueHolder) obj).state);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "DynamicValueHolder(state=" + this.state + ")";
    }
}
