/*
 * Coroutine context chain: combined with plus, looked up by key, folded, or reduced by minusKey.
 */
package unnamed;

public interface CoroutineContextChain {

    CoroutineContextChain plus(CoroutineContextChain source);




    ContextElement get(ContextKey key);
    Object fold(Object initial, Function2 operation);

    CoroutineContextChain minusKey(ContextKey key);


}
