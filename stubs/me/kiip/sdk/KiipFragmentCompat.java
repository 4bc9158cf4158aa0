// Stand-in for Kiip's KiipFragmentCompat (Maven Central doesn't serve Kiip): the headless fragment
// that shows a Poptart. It shows nothing, and tells its dismiss listener at once.
package me.kiip.sdk;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

public class KiipFragmentCompat extends Fragment {
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnShowListener onShowListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        onShowListener = listener;
    }

    public void showPoptart(Poptart poptart) {
        if (onDismissListener != null)
            onDismissListener.onDismiss(null);
    }
}
