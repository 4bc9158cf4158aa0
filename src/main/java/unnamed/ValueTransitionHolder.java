/*
 * Decides whether an existing ValueState can serve a new ValueRequest or must be replaced. A
 * dynamic holder is reused only for derived requests, after its value is refreshed from compute. A
 * constant holder is reused only for a non-derived request that is cacheable or carries a value,
 * and only when the computed value equals the stored one. Any other state is never reused.
 * Otherwise a derived request gets a new DynamicValueHolder and anything else gets a
 * ConstantHolder.
 */
package unnamed;

public abstract class ValueTransitionHolder {
    public final DerivedValueHolder stateHolder;

    public ValueState getState() {
        return stateHolder;
    }

    public final ValueState resolveState(ValueRequest request, ValueState state) {
        ValueState newState;
        if (state instanceof DynamicValueHolder) {
            newState = null;
            if (request.derived) {
                DynamicValueHolder holder = (DynamicValueHolder) state;
                newState = holder;
                holder.state.setValue(request.compute());
            }
        } else if (state instanceof ConstantHolder) {
            newState = null;
            if ((request.cacheable || request.value != null) && !request.derived) {
                Object entryValue = request.compute();
                ConstantHolder constantHolder = (ConstantHolder) state;
                // When the values differ, compute runs a second time when the replacement
                // ConstantHolder is built.
                if (Objects2.equal(entryValue, constantHolder.value)) {
                    newState = constantHolder;
                }
            }
        } else if (state instanceof ContextualState) {
            newState = null;
            request.getClass();
        } else {
            newState = null;
        }

        if (newState == null) {
            if (request.derived) {
                Object spec = request.value;
                ValueSpec valueSpec = (ValueSpec) request.spec;
                if (valueSpec == null) {
                    // A request without a spec is bound with SpecDefaults.EMPTY.
                    valueSpec = SpecDefaults.EMPTY;
                }
                return new DynamicValueHolder(new BoundValue(spec, valueSpec));
            }
            return new ConstantHolder(request.compute());
        }
        return newState;
    }

    public abstract ValueRequest keyFor(Object fnKey);

    public ValueTransitionHolder(ProviderFunction provider) {
        stateHolder = new DerivedValueHolder(provider);
    }
}
