/*
 * Declares an animation spec that also turns prefetch requests into results.
 */
package unnamed;

public interface RequestResolver extends AnimationSpec {

   PrefetchResult resolve(PrefetchRequest request);
}
