/*
 * A no-argument callback that writes a start and end time into the owner's layout state and marks
 * that state inactive. It then hands the updated state to the callback held by the config's
 * source, if one is set.
 */
package unnamed;

public final class AlarmSetupAction extends LambdaBase implements ProviderFunction {
    public final long endTime;
    public final LayoutOwner owner;
    public final PauseTaskHolder config;
    public final long startTime;

    public AlarmSetupAction(LayoutOwner layoutOwner, long start, long end, PauseTaskHolder pauseTaskHolder) {
        super(0);
        this.owner = layoutOwner;
        this.startTime = start;
        this.endTime = end;
        this.config = pauseTaskHolder;
    }

    @Override
    public final Object invoke() {
        LayoutOwner layoutOwner = this.owner;
        layoutOwner.layoutState().active = false;
        layoutOwner.layoutState().startTime = this.startTime;
        layoutOwner.layoutState().endTime = this.endTime;

        // The state is changed before this callback runs, so the callback sees the new times with
        // active already false.
        EventCallback callback = this.config.source.callback();
        if (callback != null) {
            callback.invoke(layoutOwner.layoutState());
        }

        return Unit.INSTANCE;
    }
}
