/*
 * Turns the ids in PowerUpDefinitions into concrete PowerUpModel objects. createPowerUps reads
 * each id's paid flag and permissions array, resolves its name and description from resources
 * through the Context, and picks the model class by id. getPowerUps builds that list once under
 * the instance lock and hands back the same list afterwards, and get searches it by id.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.CheckIfAwakePowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.FlashlightPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.PermanentRingtonePowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The power-up registry: builds the available power-up models and caches them for the life of
 * this instance.
 */
public final class PowerUpFactory {
    /**
     * Null until the first getPowerUps call, then holds the cached list; calling createPowerUps
     * directly does not update it.
     */
    public List<PowerUpModel> powerUps;
    public final Context context;

    public PowerUpFactory(Context context) {
        this.context = context;
    }

    /**
     * synchronized so concurrent first calls build the list only once.
     */
    public final synchronized List<PowerUpModel> getPowerUps() {
        if (this.powerUps == null) {
            this.powerUps = createPowerUps();
        }
        List<PowerUpModel> powerUps = this.powerUps;
        powerUps.getClass();
        return powerUps;
    }

    /**
     * The power-up with this id as the given model class, or null when the device has none (the
     * flashlight without a flash); another class throws ClassCastException.
     */
    public final <T extends PowerUpModel> T get(Class<T> type, String id) {
        // Linear scan returning the first model whose id equals the argument; an id that is not in
        // the list, known or not, gives null.
        for (PowerUpModel powerUp : getPowerUps()) {
            if (powerUp.getId().equals(id)) {
                return type.cast(powerUp);
            }
        }
        return null;
    }

    /**
     * Produces one model per id, in the order of PowerUpDefinitions.ids. An id with no paid entry
     * throws at the getClass check.
     */
    public final List<PowerUpModel> createPowerUps() {
        // Example: with ids snooze_limit, flashlight and app_after on a device without a flash,
        // the list holds the snooze-limit and app-after models in that order.
        ArrayList<PowerUpModel> items = new ArrayList<>();
        Iterator it = PowerUpDefinitions.ids.iterator();
        it.getClass();
        while (it.hasNext()) {
            String id = (String) it.next();
            Object powerUpDefinition = PowerUpDefinitions.paid.get(id);
            powerUpDefinition.getClass();
            // The paid entry must be a Boolean; its value becomes the model's mandatory flag.
            boolean mandatory = ((Boolean) powerUpDefinition).booleanValue();
            id.getClass();
            PowerUpTemplate template;
            // Every id needs a case in both switches. An id with no template throws
            // here; an id missing from the second switch is left out.
            switch (id) {
                case "snooze_limit":
                    template = new PowerUpTemplate(R.string.snooze_limit_name, R.string.snooze_limit_description, R.drawable.icon_snooze_limit, R.drawable.background_snooze_limit);
                    break;
                case "flashlight":
                    template = new PowerUpTemplate(R.string.flashlight_name, R.string.flashlight_description, R.drawable.icon_flashlight, R.drawable.background_flashlight);
                    break;
                case "bedtime_reminder":
                    template = new PowerUpTemplate(R.string.bedtime_reminder_name, R.string.bedtime_reminder_description, R.drawable.icon_bedtime_reminder, R.drawable.background_bedtime_reminder);
                    break;
                case "permanent_ringtone":
                    template = new PowerUpTemplate(R.string.permanent_ringtone_name, R.string.permanent_ringtone_description, R.drawable.icon_permanent_ringtone, R.drawable.background_permanent_ringtone);
                    break;
                case "check_if_awake":
                    template = new PowerUpTemplate(R.string.check_if_awake_name, R.string.check_if_awake_description, R.drawable.icon_check_if_awake, R.drawable.background_check_if_awake);
                    break;
                case "app_after":
                    template = new PowerUpTemplate(R.string.app_after_name, R.string.app_after_description, R.drawable.icon_app_after, R.drawable.background_app_after);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown power-up: " + id);
            }

            // Strings are resolved when the list is built, so the cached models keep the text from
            // the configuration in effect at the first call.
            String name = this.context.getString(template.nameRes);
            name.getClass();
            String description = this.context.getString(template.descriptionRes);
            description.getClass();

            // The permissions array for the id is handed to the model as puzzles.
            String[] puzzles = PowerUpDefinitions.permissions.get(id);
            PowerUpModel powerUp = null;
            switch (id) {
                case "snooze_limit":
                    powerUp = new SnoozeLimitPowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    break;
                case "flashlight":
                    // The flashlight model is built only when the device reports the
                    // android.hardware.camera.flash feature; otherwise powerUp stays null and the
                    // id is skipped.
                    if (this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                        powerUp = new FlashlightPowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    }
                    break;
                case "bedtime_reminder":
                    powerUp = new BedtimeReminderPowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    break;
                case "permanent_ringtone":
                    powerUp = new PermanentRingtonePowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    break;
                case "check_if_awake":
                    powerUp = new CheckIfAwakePowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    break;
                case "app_after":
                    powerUp = new AppAfterPowerUpModel(id, name, description, mandatory, template.iconRes, template.backgroundRes, puzzles);
                    break;
            }
            // Drops ids that produced no model, such as the flashlight on a device without a
            // flash.
            if (powerUp != null) {
                items.add(powerUp);
            }
        }
        return items;
    }
}
