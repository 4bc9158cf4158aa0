/*
 * Deferred step of a hit test, captured as a no-argument function. When invoked, it finds the next
 * node after the stored node whose kind matches the source's format version. It then asks the
 * coordinator to continue hitNear from that node with the stored position, result, type, layer
 * flag and distance, always passing false last.
 */
package unnamed;

public final class DeferredLayoutAction extends ArityLambda implements NullaryFunction {
    public final HitCoordinator coordinator;
    public final ModifierNode node;
    public final ProfileInstallerHelper source;
    public final long position;
    public final HitTestResult result;
    public final int type;
    public final boolean inLayer;
    public final float distance;

    public DeferredLayoutAction(HitCoordinator coordinator, ModifierNode node, ProfileInstallerHelper source, long position, HitTestResult result, int type, boolean inLayer, float distance) {
        super(0);
        this.coordinator = coordinator;
        this.node = node;
        this.source = source;
        this.position = position;
        this.result = result;
        this.type = type;
        this.inLayer = inLayer;
        this.distance = distance;
    }

    @Override
    public final Object invoke() {
        // The version is read when invoke runs, not when the action is built.
        int formatVersion = this.source.getFormatVersion();
        ModifierNode next = NodeChains.nextOfKind(this.node, formatVersion);
        float distance = this.distance;
        this.coordinator.hitNear(next, this.source, this.position, this.result, this.type, this.inLayer, distance, false);
        return UnitValue.INSTANCE;
    }
}
