/*
 * An Operation with a shared DEFAULT instance built from 0, 0 and 3, whose transform passes the
 * editor and pool to AnimationRunner.apply with 0 and then commits the editor.
 */
package unnamed;

public final class IdentityTransform extends Operation {

    public static final IdentityTransform DEFAULT = new IdentityTransform(0, 0, 3);

    @Override
    public final void transform(TreeApplier resource, GroupContext pool, SlotEditor outHeight, ChangeManager outWidth, ItemsLookup options) {
        AnimationRunner.apply(outHeight, pool, 0);
        outHeight.commit();
    }

    public IdentityTransform(int first, int second, int third) {
        super(first, second, third);
    }
}
