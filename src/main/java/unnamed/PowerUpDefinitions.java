package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * The power-ups in the order the list shows them, whether each is paid (app_after is sold as a
 * product of its own; premium unlocks it too) and the runtime permissions it needs: the bedtime
 * reminder and the check-if-awake power-up post notifications (AlarmNotifier posts only with
 * POST_NOTIFICATIONS granted). The flashlight drives the torch through CameraManager, which needs
 * no permission.
 */
public final class PowerUpDefinitions {
    public static final ImmutableList<String> ids = ImmutableList.of(
            "snooze_limit", "flashlight", "bedtime_reminder", "permanent_ringtone", "check_if_awake", "app_after");

    public static final ImmutableMap<String, Boolean> paid = ImmutableMap.<String, Boolean>builder()
            .put("snooze_limit", false)
            .put("flashlight", false)
            .put("bedtime_reminder", false)
            .put("permanent_ringtone", false)
            .put("check_if_awake", false)
            .put("app_after", true)
            .buildOrThrow();

    public static final ImmutableMap<String, String[]> permissions = ImmutableMap.of(
            "bedtime_reminder", new String[]{"android.permission.POST_NOTIFICATIONS"},
            "check_if_awake", new String[]{"android.permission.POST_NOTIFICATIONS"});

    private PowerUpDefinitions() {
    }
}
