/*
 * A flow collector whose behavior is fixed by a case index chosen at construction. Case 0 takes a
 * String, cancels the controller's previous job and launches a new coroutine with the fragment's
 * context. Every other index passes an HourMinutePair to PickerController.onTimeSelected. Each
 * handled emit returns li3.a.
 */
package unnamed;

import android.content.Context;

public final class SwitchingCollector implements FlowCollector2 {
    public final int getClassCaseIndex;
    public final PickerController owner;

    public SwitchingCollector(PickerController owner, int dispatchCase) {
        this.getClassCaseIndex = dispatchCase;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        li3 unit = li3.a;
        int i = this.getClassCaseIndex;
        PickerController controller = this.owner;
        switch (i) {
            case 0:
                String str = (String) obj;
                // Cancelling the previous job first means this case keeps only its newest launch
                // running.
                AbstractJob abstractJob = controller.job;
                if (abstractJob != null) {
                    abstractJob.cancel(null);
                }
                BasePresenterFragment basePresenterFragment = controller.fragment;
                // getClass fails with a NullPointerException when the fragment is null.
                basePresenterFragment.getClass();
                Context context = ((HostFragment) basePresenterFragment).getContext();
                // Without a context, emit raises an illegal-argument error and no job is launched.
                if (context != null) {
                    // The new job is stored so the next emit can cancel it.
                    controller.job = CoroutineLauncher.launch(controller.scope, null, null, new MultiStateCoroutine(controller, (AppContext) context, null, 20), 3);
                    break;
                } else {
                    RequireUtil.throwIllegalArgument("Required value was null.");
                    return null;
                }
            case 1:
                PickerController.onTimeSelected(controller, (HourMinutePair) obj);
                break;
            // Cases 1, 2 and all others run the same handler.
            case 2:
                PickerController.onTimeSelected(controller, (HourMinutePair) obj);
                break;
            default:
                PickerController.onTimeSelected(controller, (HourMinutePair) obj);
                break;
        }
        return unit;
    }
}
