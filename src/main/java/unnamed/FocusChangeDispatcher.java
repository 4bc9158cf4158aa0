/*
 * Sends focus changes to one of two hosts chosen by kind: kind 0 refreshes a presenter's icon, and
 * other kinds update a focus view's state.
 */
package unnamed;

import android.view.View;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final FocusHost host;

    public FocusChangeDispatcher(FocusHost focusHost, int i) {
        this.kind = i;
        this.host = focusHost;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        FocusHost focusHost = this.host;
        switch (kind) {
            case 0: {
                // The presenter decides the icon itself, so hasFocus is not used here.
                Presenter presenter = (Presenter) focusHost;
                presenter.showIcon(presenter.shouldShowIcon());
                return;
            }
            default: {
                FocusView focusView = (FocusView) focusHost;
                focusView.focused = hasFocus;
                focusView.refresh();
                // Losing focus also collapses the view and clears its pending update, after
                // refresh has already run with the new flag.
                if (!hasFocus) {
                    focusView.setExpanded(false);
                    focusView.pendingUpdate = false;
                }
                return;
            }
        }
    }
}
