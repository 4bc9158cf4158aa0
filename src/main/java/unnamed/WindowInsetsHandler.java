/*
 * On each insets callback, copies three values from the insets into the host's fields m, n and o,
 * calls its e, and returns the insets unchanged. onViewDismissed hides a view that still has a
 * parent and then calls host.a(0).
 */
package unnamed;

import android.view.View;

public final class WindowInsetsHandler implements b22 {

    public final cm host;

    public WindowInsetsHandler(cm host) {
        this.host = host;
    }

    @Override
    public ar3 k(View v, ar3 insets) {
        final cm vh = host;
        vh.m = insets.a();
        vh.n = insets.b();
        vh.o = insets.c();
        vh.e();
        return insets;
    }

    public void onViewDismissed(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        host.a(0);
    }
}
