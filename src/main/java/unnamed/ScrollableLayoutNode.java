/*
 * A layout node for a scrollable area. Its stop and onMeasureChanged hooks both invalidate it
 * through NodeUtils with a new StateUpdater bound to this node. The constructor keeps layoutInfo,
 * isEnabled and parentNode, and ManagedPageHolder.computeScrollRange asks parentNode first for a
 * range.
 */
package unnamed;

public final class ScrollableLayoutNode extends BaseNode implements ContentOwner, Stoppable {
    public final boolean isEnabled;
    public final float minHeight;
    public final ScrollAnimator parentNode;
    public final Interactor layoutInfo;
    public MeasureResultHolder measureResult;

    @Override
    public final void stop() {
        NodeUtils.invalidateNode(
                this,
                new StateUpdater(this, 0)
        );
    }

    @Override
    public final void onMeasureChanged() {
        NodeUtils.invalidateNode(
                this,
                new StateUpdater(this, 0)
        );
    }

    public ScrollableLayoutNode(Interactor layoutInfo, boolean isEnabled, ScrollAnimator parentNode) {
        this.layoutInfo = layoutInfo;
        this.isEnabled = isEnabled;
        // NaN is unequal to every value, itself included, so a check for it needs Float.isNaN.
        this.minHeight = Float.NaN;
        this.parentNode = parentNode;
    }
}
