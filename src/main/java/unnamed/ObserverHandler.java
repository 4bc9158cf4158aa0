/*
 * Transition listener whose behaviour is fixed by the constructor used. The one-argument form
 * (kind 0) runs the source's animators when a transition ends. The no-argument form (kind 1)
 * tracks a TransitionGroup: it starts the group on the first child start and ends it when the
 * pending count reaches zero. Both kinds remove themselves from the transition that ended.
 */
package unnamed;

public final class ObserverHandler extends TransitionListenerBase {
    public final int kind;
    public TransitionNode source;

    public ObserverHandler(TransitionNode source) {
        this.kind = 0;
        this.source = source;
    }

    @Override
    public final void onTransitionEnd(TransitionNode transition) {
        switch (this.kind) {
            case 0:
                this.source.runAnimators();
                transition.removeListener(this);
                return;
            default:
                // For kind 1, source must be assigned a TransitionGroup after construction,
                // because the no-argument constructor leaves it null.
                TransitionGroup group = (TransitionGroup) this.source;
                // The group ends once its last pending child has ended
                if (--group.pendingCount == 0) {
                    group.started = false;
                    group.end();
                }
                transition.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionStart(TransitionNode transition) {
        switch (this.kind) {
            case 1:
                TransitionGroup group = (TransitionGroup) this.source;
                // The started flag makes only the first child start call start().
                if (!group.started) {
                    group.start();
                    group.started = true;
                }
                return;
            default:
                return;
        }
    }

    public ObserverHandler() {
        this.kind = 1;
    }
}
