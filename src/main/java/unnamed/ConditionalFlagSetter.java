/*
 * Function applied to a UiState that sets its enabled flag to the condition's result, or to false
 * when disabled is true. Bit 16384 is OR-ed into changedFlags only when the value actually
 * changes.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ConditionalFlagSetter extends ArityLambda implements SingleArgFunction {

    @NonNull
    public final NoArgFunction condition;
    public final boolean disabled;

    public ConditionalFlagSetter(boolean disabled, @NonNull NoArgFunction condition) {
        super(1);
        this.disabled = disabled;
        this.condition = condition;
    }

    @Override
    public final Object invoke(Object o) {
        UiState state = (UiState) o;
        boolean enabled;
        // The condition is not evaluated when disabled is true. Example: with disabled false, the
        // condition true and state.enabled false, enabled becomes true and the change bit is set;
        // calling it again changes nothing.
        if (!disabled) {
            if ((Boolean)condition.invoke()) {
                enabled = true;
                if (state.enabled != enabled) {
                    state.changedFlags |= 16384;
                    state.enabled = enabled;
                }
                return UnitValue.INSTANCE;
            }
        }
        enabled = false;
        if (state.enabled != enabled) {
            state.changedFlags |= 16384;
            state.enabled = enabled;
        }
        return UnitValue.INSTANCE;
    }
}
