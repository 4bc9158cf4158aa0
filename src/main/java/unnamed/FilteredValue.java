/*
 * Holds a value with a scope and a source. U keeps this object when caller accepts the value, and
 * otherwise returns an op0 built from the value, the predecessor, the source and the scope.
 */
package unnamed;

public final class FilteredValue extends r21 {
    public final Object value;
    public final gm3 scope;
    public final pi0 source;

    public FilteredValue(Object value, gm3 scope, pi0 source) {
        super();
        this.value = value;
        this.scope = scope;
        this.source = source;
    }

    @Override
    public final Object t() {
        return this.value;
    }

    @Override
    public final r21 U(String predecessor, zy0 caller) {
        Object localValue = this.value;
        return (Boolean) caller.invoke(localValue) ? this : (r21) (new op0(localValue, predecessor, this.source, this.scope));
    }

}
