/*
 * A compose host view for the licenses menu activity that renders whichever content function is
 * currently set. The constructor turns off clipping, marks the view important for accessibility
 * and wires its attach-state listeners into a composition holder. The content is kept in a mutable
 * state. setContent stores the function and, if the view is already attached, starts composition
 * at once. An unattached view composes later, because shouldCreateComposition is then true.
 */
package unnamed;

import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity;

public final class LicensesComposeView extends AbstractComposeView {

    public boolean shouldCreateComposition;

    public final ContentState content;

    public LicensesComposeView(OssLicensesMenuActivity context) {
        super(context, null, 0);
        setClipChildren(false);
        setClipToPadding(false);
        // The value 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
        setImportantForAccessibility(1);
        AttachListener attachStateChangeListener = new AttachListener(this, 8);
        addOnAttachStateChangeListener(attachStateChangeListener);
        AttachStateListener attachStateChangeListener2 = new AttachStateListener(this);
        BaseFragment2.holderFor(this).listeners.add(attachStateChangeListener2);
        this.composition = new CompositionHolder(this, attachStateChangeListener, attachStateChangeListener2);
        this.content = SharedUtils.mutableStateOf(null);
    }

    @Override
    public final void Content(Composer function2, int i) {
        Composer2 composerImpl = (Composer2) function2;
        composerImpl.startRestartGroup(420213850);
        // The low bits record whether this view changed (4) or not (2), combined with the caller's
        // flags. shouldExecute then uses them to decide whether to run the body or skip the group.
        int i2 = (composerImpl.changed(this) ? 4 : 2) | i;
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            Function2 nz0Var = (Function2) this.content.getValue();
            // A null content still opens and closes a replaceable group, so both branches keep the
            // same group structure.
            if (nz0Var == null) {
                composerImpl.startReplaceableGroup(-1238823553);
            } else {
                composerImpl.startReplaceableGroup(98585282);
                nz0Var.invoke(composerImpl, 0);
            }
            composerImpl.endReplaceableGroup(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeHolder recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // On recomposition the scope runs this method again through an UpdateBlock with the
            // same flags.
            recomposeScope.callbackTarget = new UpdateBlock(this, i);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return LicensesComposeView.class.getName();
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public final void setContent(Function2 function2) {
        this.shouldCreateComposition = true;
        this.content.setValue(function2);
        // A detached view does nothing more here; the flag set above makes composition start when
        // it is attached.
        if (isAttachedToWindow()) {
            if (this.parentReference != null || isAttachedToWindow()) {
                createComposition();
            } else {
                Check.fail("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.");
            }
        }
    }
}
