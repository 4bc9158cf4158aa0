package unnamed;

import java.util.List;

import kotlin.Pair;

/**
 * What the power-ups presenter (PowerUpPopupPresenter) asks of its screen (PowerUpsFragment)
 * beside the list of rows (BindingFragment.getAdapter).
 */
public interface PowerUpsView {
    /**
     * The snooze limit's choices, each a limit with its label.
     */
    void showSnoozeLimits(List<Pair<Integer, String>> options);

    /**
     * The picker of how long before the alarm the bedtime reminder comes, in minutes.
     */
    void showBedtimeReminderPicker(int offsetMinutes);
}
