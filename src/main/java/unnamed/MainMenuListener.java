/*
 * Handles taps on the main screen's toolbar menu. The settings item starts SettingsActivityImpl,
 * and the premium item opens the purchase flow for the "premium_version" product. Both use the
 * fragment's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.settings.SettingsActivityImpl;

/**
 * The main screen's menu (R.menu.main): settings, and the premium purchase.
 */
public final class MainMenuListener implements Toolbar.OnMenuItemClickListener {
    public final MainFragment fragment;

    public MainMenuListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Context context = this.fragment.requireContext();
        if (item.getItemId() == R.id.menu_settings) {
            context.startActivity(new Intent(context, SettingsActivityImpl.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_premium) {
            AlarmNavigator.openPurchase(context, "premium_version");
            return true;
        }
        // Any other item returns false, so the click is left unconsumed for other handlers.
        return false;
    }
}
