/*
 * Two-argument function that casts its arguments to a composer and an Integer of flags, and picks
 * its work by kind. Kinds 0 and 1 pass content and the flag value from Constraints2.encode(7) to
 * DensityUnits or SurfaceUtils. Any other kind, including the 2 set by the one-argument
 * constructor, emits a node itself: it starts a group, creates or reuses the node, writes a layout
 * policy, a composition context and a remembered coroutine scope into it, runs content inside, and
 * ends the group. When the composer says no recomposition is needed, the whole group is skipped.
 */
package unnamed;

public final class ComposableContent implements TwoArgFunction {
    public final int kind;
    public final ComposableBlock content;

    public ComposableContent(ComposableBlock content) {
        this.kind = 2;
        this.content = content;
    }

    public ComposableContent(ComposableBlock content, int unused, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        ComposerApi composer = (ComposerApi) arg1;
        Integer flags = (Integer) arg2;
            switch (this.kind) {
                case 0:
                    flags.intValue();
                    int changedFlags = Constraints2.encode(7);
                    DensityUnits.apply(content, composer, changedFlags);
                    return UnitValue.INSTANCE;
                case 1:
                    flags.intValue();
                    changedFlags = Constraints2.encode(7);
                    SurfaceUtils.apply(content, composer, changedFlags);
                    return UnitValue.INSTANCE;
                default:
                // Flags & 3 equal to 2 counts as unchanged. For example, flags 2 gives variable
                // false and lowBit 0, while flags 3 gives variable true and lowBit 1.
                boolean variable = (flags & 3) != 2;
                int lowBit = (flags & 1);
                Composer2 composer2 = (Composer2)composer;
                if (composer2.shouldRecompose(lowBit, variable)) {
                    LayoutPolicy filling = BoxLayouts.create(EdgeTreatment2.topStart, false);
                    // Long.hashCode folds the composer's long key into an int by XOR-ing its high
                    // and low 32 bits. It is compared with the stored key below.
                    int identityHashCode = Long.hashCode(composer2.key);
                    androidx.compose.runtime.internal.a compositionContext = composer2.getContent();
                    CoroutineScopeHolder scope = LaunchUtils.rememberScope(composer2, CoroutineDefaults.EMPTY);
                    DefaultsHolder3.defaults.getClass();
					CurveType curve = SharedDefaults.defaultCurve;

                    composer2.startGroup();
                    // A new node is built from curve only while inserting. Otherwise the node
                    // already at this slot is reused.
                    if (composer2.inserting) {
                        composer2.createNode(curve);
                    } else {
                        composer2.useNode();
                    }

                    SharedHelpers.updateValue(composer2, SharedDefaults.tertiaryAnimator, filling);
                    SharedHelpers.updateValue(composer2, SharedDefaults.secondaryAnimator, compositionContext);
                    AnimatorSpec fallbackAnimator = SharedDefaults.fallbackAnimator;
                    // The key group is re-entered only when inserting or when the stored key
                    // differs from this one, so an unchanged key keeps the existing group.
                    if (composer2.inserting || !Objects2.equal(composer2.getKey(), identityHashCode)) {
                        composer2.startKeyGroup(identityHashCode);
                        composer2.startGroupWithSpec(identityHashCode, fallbackAnimator);
                    }

                    SharedHelpers.updateValue(composer2, SharedDefaults.primaryAnimator, scope);
                    // Content runs inside the open group with flags 0, so its output becomes this
                    // node's children before endGroup closes it.
                    content.invoke(composer2, 0);
                    composer2.endGroup(true);
                } else {
                    composer2.skipCurrentGroup();
                }

                return UnitValue.INSTANCE;
            }
    }
}
