/*
 * Abstract BaseFragment2 subclass that declares no members of its own.
 */
package unnamed;

public abstract class AnimationBase extends BaseFragment2 {
}
