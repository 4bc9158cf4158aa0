/*
 * Dialog fragment that always creates a ThemedDialog with the fragment's theme and adjusts it by
 * mode.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class ThemedDialogFragment extends BaseDialogFragment {
    @Override
    final public Dialog onCreateDialog(Bundle savedInstanceState) { return new ThemedDialog(getContext(), getTheme()); }

    @Override
    final public void setupDialog(Dialog dialog, int mode) {
        if (dialog instanceof ThemedDialog) {
            ThemedDialog themedDialog = (ThemedDialog) dialog;
            switch (mode) {
                case 3:
                    // not focusable and not touchable, then falls through
                    dialog.getWindow().addFlags(24);
                case 1:
                case 2:
                    themedDialog.getController().setMode(1);
                    return;
                default:
                    return;
            }
        } else super.setupDialog(dialog, mode);
    }
}
