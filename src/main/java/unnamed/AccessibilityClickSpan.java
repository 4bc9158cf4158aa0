/*
 * Relays a click on a text span as an accessibility action: onClick puts spanId into a Bundle
 * under the clickable-span-id key and calls performAction with actionId on host.a, so every click
 * sends the same action and id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int spanId;
    public final l1 host;
    public final int actionId;

    public AccessibilityClickSpan(int i, l1 l1Var, int i2) {
        spanId = i ;
        host = l1Var ;
        actionId = i2 ;
    }

    @Override
    public final void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        int action = actionId;
        host.a.performAction(action, arguments);
    }
}
