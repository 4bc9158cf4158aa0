// Stand-in for android-styled-dialogs' ISimpleDialogListener (eu.inmite.android.lib.dialogs), which
// Maven Central doesn't serve: told which dialog's button was pressed, by request code.
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);
}
