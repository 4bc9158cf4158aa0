/*
 * Chooses or builds the state object for a key, reusing the current one when it still fits.
 * Subclasses turn a value into a StateUpdate through toKey. resolveState then checks the key's
 * mutability and initial value against the type of the current state.
 */
package unnamed;

public abstract class StateHolder {

    public final DefaultState fallback;

    /**
     * The fallback is built once per holder from the config, and getState returns it unless a
     * subclass overrides that method.
     */
    public StateHolder(StateConfig config) {
        fallback = new DefaultState(config);
    }

    public abstract StateUpdate toKey(Object value);

    public dh3 getState() {
        return fallback;
    }

    public final dh3 resolveState(StateUpdate key, dh3 current) {
        boolean mutable = current instanceof ph0;
        dh3 state;
        if (mutable) {
            // An existing ph0 is kept for a mutable key and updated in place with key.compute(),
            // while an immutable key discards it.
            if (key.mutable) {
                ph0 holder = (ph0) current;
                state = holder;
                holder.state.setValue(key.compute());
            } else {
                state = null;
            }
        } else if (current instanceof ValueState) {
            // An immutable key with an initial value keeps the old ValueState only when fa1.h
            // accepts the newly computed value against the stored one.
            boolean shouldReuseValue = (key.hasInitial || key.initial != null) && !key.mutable;
            if (shouldReuseValue) {
                Object value = key.compute();
                ValueState immValue = (ValueState) current;
                if (fa1.h(value, immValue.value)) {
                    state = immValue;
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
        } else if (current instanceof v00) {
            state = null;
        } else {
            state = null;
        }
        if (state == null) {
            // A new mutable state wraps key.initial, not key.compute(), and uses
            // ScopeDefaults.DEFAULT when the key has no scope.
            if (key.mutable) {
                Object value = key.initial;
                Scope scope = (Scope) key.scope;
                if (scope == null) {
                    scope = ScopeDefaults.DEFAULT;
                }
                state = new ph0(new ScopedValue(value, scope));
            } else {
                Object value = key.compute();
                state = new ValueState(value);
            }
        }
        return state;
    }
}
