/*
 * Queries, updates and runs blocks through continuations, and exposes a Flow2.
 */
package unnamed;

public interface Dispatcher {
    Object query(InterceptedContinuation continuation);

    Object update(ValueUpdateCoroutine continuation);

    Object withBlock(EventCallback block, InterceptedContinuation continuation);

    Flow2 getFlow();

    Object withArgumentBlock(nz0 block, InterceptedContinuation continuation);
}
