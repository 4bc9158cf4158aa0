/*
 * Routes a loaded typeface to one of two slots on a TextLayoutHelper: mode 0 selects the primary
 * slot and any other value the secondary.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceApplier {
    public final int mode;
    public final TextLayoutHelper target;

    public TypefaceApplier(TextLayoutHelper helper, int mode) {
        this.mode = mode;
        this.target = helper;
    }

    public final void applyTypeface(Typeface typeface) {
        switch (this.mode) {
            case 0:
                TextLayoutHelper helper = this.target;
                // The layout is refreshed with false only when applying the typeface reports true.
                if (helper.applyPrimaryTypeface(typeface)) {
                    helper.refresh(false);
                }
                return;
            default:
                TextLayoutHelper otherHelper = this.target;
                if (otherHelper.applySecondaryTypeface(typeface)) {
                    otherHelper.refresh(false);
                }
                return;
        }
    }
}
