/*
 * Default implementations that pass this object to a callback, unboxing the callback's result in
 * the boolean variant.
 */
package unnamed;

public interface DefaultInvocable extends Chainable {
    @Override
    default boolean invokeBoolean(Invokable invokable) {
        return ((Boolean) invokable.invoke(this)).booleanValue();
    }

    @Override
    default Object invokeWith(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
