/*
 * Declares a context element that receives a failure together with the coroutine context chain in
 * which it arose.
 */
package unnamed;

public interface ErrorCallback extends ContextElement {
    void onFailure(CoroutineContextChain coroutineContextChain, Throwable th);
}
