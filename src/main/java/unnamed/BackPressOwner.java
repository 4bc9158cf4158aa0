/*
 * A lifecycle owner that also hands out a back-press dispatcher.
 */
package unnamed;

public interface BackPressOwner extends LifecycleOwner {
    BackPressDispatcher getOnBackPressedDispatcher();
}
