/*
 * Bridges a dialog that shows a menu to that menu. List clicks invoke the chosen item, and
 * dismissing the dialog is reported to the list builder. A menu mode change dismisses the dialog.
 * Menu and back keys are tracked from press to release through the decor view's dispatcher state,
 * so only a full, uncancelled press closes the menu and the dialog. Other keys are offered to the
 * menu as shortcuts.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogController
        implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, ls1 {
    public mk1 listBuilder;
    public u73 menuBuilder;
    public m5 dialog;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ur1 menu = menuBuilder;
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event starts tracking, not auto-repeats, and returning true
            // consumes it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        // The release counts only if its press was tracked here, so an up event
                        // without a matching down falls through to the shortcut path.
                        if (ds != null && ds.isTracking(event)) {
                            menu.c(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }

        // Reached for other keys and for events not consumed above, such as when the window, decor
        // view or dispatcher state is null.
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ur1 menu = menuBuilder;
        mk1 listBuilder = this.listBuilder;

        // The adapter is created on the first click and kept on the builder for later clicks.
        if (listBuilder.f == null) {
            listBuilder.f = new lk1(listBuilder);
        }

        menu.q(listBuilder.f.getItem(which), null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        listBuilder.a(menuBuilder, true);
    }

    @Override
    public final void onMenuModeChange(ur1 menu, boolean modeChange) {
        // Dismisses when modeChange is true or when the change concerns this controller's own
        // menu.
        if (modeChange || menu == menuBuilder) {
            xd dialog = this.dialog;
            if (dialog != null)
                dialog.dismiss();
        }

    }

    @Override
    public final boolean onMenuItemSelected(ur1 menu) {
        return false;
    }
}
