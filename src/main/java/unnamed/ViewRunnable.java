/*
 * A deferred action on one view, posted to that view's queue; kind picks the action: 12 hides the
 * soft keyboard and takes the focus from the view (KeyboardEditText on Back, the alarm name before
 * the time picker), 15 tells the maze's win callback that the goal was reached, and 21 focuses the
 * view and shows the keyboard for it (the equation's answer, the rename dialog's field).
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                view.clearFocus();
                InputMethodManager imm = view.getContext().getSystemService(InputMethodManager.class);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return;
            }
            case 15: {
                WinCallback winCallback = ((MazeView) view).winCallback;
                if (winCallback != null) {
                    winCallback.onWin();
                }
                return;
            }
            default: {
                view.requestFocus();
                InputMethodManager imm = view.getContext().getSystemService(InputMethodManager.class);
                if (imm != null) {
                    // 1 is SHOW_IMPLICIT.
                    imm.showSoftInput(view, 1);
                }
                return;
            }
        }
    }
}
