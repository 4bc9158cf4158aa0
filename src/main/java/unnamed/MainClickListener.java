package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl;

/**
 * The main screen's "new alarm" clicks: kind 0 the floating button, kind 1 the empty view. Both
 * open the edit screen with no alarm id, which makes a new alarm.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final int kind;

    public MainClickListener(MainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.requireContext();
        context.startActivity(new Intent(context, EditAlarmActivityImpl.class));
    }
}
