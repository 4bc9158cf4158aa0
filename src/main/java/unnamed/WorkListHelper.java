package unnamed;

import android.view.View;

/**
 * What a list's rows tell the screen: a click on a row or on its action button, and a click on an
 * alarm row's on/off switch. Neither does anything unless the screen's listener overrides it.
 */
public abstract class WorkListHelper {

    public void onItemClick(ActionItem item, View view) {
    }

    public void onAlarmActiveClick(TipItem item, View view) {
    }
}
