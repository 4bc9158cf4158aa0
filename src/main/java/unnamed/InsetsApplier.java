/*
 * Copies the left, top and right window insets into the bottom-sheet host and asks it to apply
 * them. The insets are returned unchanged, so they still reach other views.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class InsetsApplier implements InsetsListener {

    @NonNull
    public final BottomSheetHost sheet;

    public InsetsApplier(@NonNull BottomSheetHost bottomSheetHost) {
        sheet = bottomSheetHost;
    }

    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        int left = insets.getInsetLeft();
        sheet.insetLeft = left;
        sheet.insetTop = insets.getInsetTop();
        sheet.insetRight = insets.getInsetRight();
        // The bottom inset is never copied; only three sides reach the sheet.
        sheet.applyInsets();
        return insets;
    }

    /**
     * The details view is hidden only if it has a parent, but the sheet state is set to 0 on every
     * call.
     */
    public void hideView(@NonNull View detailsView) {
        if (detailsView.getParent() != null) {
            detailsView.setVisibility(View.GONE);
        }
        sheet.setState(0);
    }
}
