/*
 * Cleans up after a cancelled animation. It clears the view's animation, ends the view transition
 * on the transition's container and completes the operation. When logging at level 2 is enabled,
 * it also logs the fragment info. The constructor only stores the four inputs that onCancel reads.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class AnimationCancelListener implements CancelSignal {

    public final View view;
    public final TransitionInfo transition;
    public final OperationInfo operation;
    public final FragmentInfo fragmentInfo;

    public AnimationCancelListener(
            OperationInfo $operation,
            TransitionInfo anim,
            FragmentInfo fragmentInfo, View v) {
        view = v;
        transition = anim;
        operation = $operation;
        this.fragmentInfo = fragmentInfo;
    }

    @Override
    public final void onCancel() {
        View $this$forEach$iv = view;
        $this$forEach$iv.clearAnimation();
        transition.container.endViewTransition($this$forEach$iv);
        operation.complete();
        if (FragmentManagerUtils.isLoggingEnabled(2)) {
            Log.v(
                    "FragmentManager",
                    "Animation from operation " + fragmentInfo + " has been cancelled.");
        }
    }
}
