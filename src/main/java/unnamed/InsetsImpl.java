/*
 * Wraps platform WindowInsets for a compatibility layer. System insets are read on first request
 * and cached, roundness is taken from the wrapped insets, and flags are stored. Root and stable
 * insets passed in are ignored.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class InsetsImpl extends WindowInsetsCompatImpl {

    @Nullable
    public InsetValues systemInsets = null;
    public int flags;
    @NonNull
    public final WindowInsets windowInsets;

    public InsetsImpl(@NonNull WindowInsetsState insetsState, @NonNull WindowInsets windowInsets) {
        super(insetsState);
        this.windowInsets = windowInsets;
    }

    /**
     * Compares only the bits selected by 6 in both values, so other bits never affect the result.
     * Example: 2 and 3 match because both give 2; 2 and 4 do not, giving 2 and 4.
     */
    public static boolean matchesFlagMask(int i, int mask) {
        int switchingMask = 6;
        return (mask & switchingMask) == (i & switchingMask);
    }

    @Override
    public final InsetValues getSystemInsets() {
        // The result is built once and cached. WindowInsets is immutable, so the cached values
        // stay correct for this wrapper.
        if (systemInsets == null)
            systemInsets = InsetValues.of(
                windowInsets.getSystemWindowInsetLeft(),
                windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(),
                windowInsets.getSystemWindowInsetBottom());
        return systemInsets;
    }

    @Override
    public boolean isRound() {
        return windowInsets.isRound();
    }

    @Override
    public void setRootInsets(WindowInsetsState rootInsets) {
        // NO-OP
    }

    @Override
    public void setStableInsets(InsetValues[] stableInsets) {
        // NO-OP
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
