/*
 * Builds the rows for the power-up list and defines how they sort. buildItems turns each
 * PowerUpModel into a PowerUpOption and adds a free header and a paid header. Every row is paired
 * with 0, except the paid header, which gets 1 when no paid power-up is still locked. ROW_ORDER
 * then arranges options and headers around whether each option counts as enabled.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PowerUpListBuilder {
    /**
     * The power-ups list's order (what ItemComparator 13 did): the free power-ups' header first,
     * then the power-ups that are enabled (free or owned), the paid header, the locked ones; a
     * power-up's enabledOverride stands for enabled. Ties go by key.
     */
    public static final Comparator<ActionItem> ROW_ORDER = (first, second) -> {
        if (first instanceof PowerUpOption && second instanceof PowerUpOption) {
            // The swapped arguments put enabled options first: an enabled first and a locked
            // second give compare(false, true) = -1.
            int compare = Boolean.compare(enabled((PowerUpOption) second), enabled((PowerUpOption) first));
            if (compare != 0) {
                return compare;
            }
        } else if (first instanceof PowerUpHeader && second instanceof PowerUpOption) {
            boolean paid = ((PowerUpHeader) first).paid;
            // The header goes first unless it is the paid one and the power-up enabled.
            return (!paid || !enabled((PowerUpOption) second)) ? -1 : 1;
        } else if (first instanceof PowerUpOption && second instanceof PowerUpHeader) {
            boolean paid = ((PowerUpHeader) second).paid;
            // An option goes before the paid header only when it is enabled. Otherwise it follows
            // any header, so a locked option against the paid header gives 1.
            return (paid && enabled((PowerUpOption) first)) ? -1 : 1;
        } else if (first instanceof PowerUpHeader && second instanceof PowerUpHeader) {
            // false sorts before true, so the free header precedes the paid one.
            int compare = Boolean.compare(((PowerUpHeader) first).paid, ((PowerUpHeader) second).paid);
            if (compare != 0) {
                return compare;
            }
        }
        // Equal groups, and any pairing not handled above, fall back to comparing ids.
        return ComparisonsKt.compareValues(first.getId(), second.getId());
    };

    /**
     * An override set by buildItems wins; without one, the option's own enabled value is used.
     */
    private static boolean enabled(PowerUpOption option) {
        return option.enabledOverride != null ? option.enabledOverride : option.enabled;
    }

    public static ArrayList<Pair<Integer, ActionItem>> buildItems(
            final Context context,
            final List<PowerUpModel> powerUps,
            final Set availablePowerUps,
            final List purchasesList,
            final boolean areAllUnlocked,
            final Map<String, Boolean> tip
    ) {
        // getClass here and below acts as a null check: a null argument or model string throws
        // NullPointerException at that point.
        availablePowerUps.getClass();
        tip.getClass();

        final ArrayList<Pair<Integer, ActionItem>> items = new ArrayList<>();
        int partitionIndex = 0;
        final int size = powerUps.size();
        int index = 0;
        while (index < size) {
            final Object item = powerUps.get(index);
            index++;
            final PowerUpModel powerUpModel = (PowerUpModel) item;

            // Counts the paid power-ups the user has not bought, unless everything is unlocked. At
            // the end only whether the count is zero matters.
            if (!areAllUnlocked &&
                    powerUpModel.isPaid() &&
                    !purchasesList.contains(powerUpModel.getId())) {
                partitionIndex++;
            }

            final String guid = powerUpModel.getId();
            guid.getClass();

            // This is the exact opposite of the count test above, so a power-up counted there is
            // always built locked.
            final boolean isUnlocked = (areAllUnlocked ||
                    !powerUpModel.isPaid() ||
                    purchasesList.contains(powerUpModel.getId()));

            final String name = powerUpModel.getName();
            name.getClass();

            final String description = powerUpModel.getDescription();
            description.getClass();

            // getIconId fills the type argument and getBackgroundId the iconId argument, because
            // the constructor takes them by position.
            final int type = powerUpModel.getIconId();

            final String guid2 = powerUpModel.getId();
            // A power-up is selected when any alarm power-up in the set has this model's id; the
            // search stops at the first match.
            final Iterator iterator2 = availablePowerUps.iterator();
            boolean isSelected;
            while (true) {
                if (!iterator2.hasNext()) {
                    isSelected = false;
                    break;
                }
                if (Intrinsics.areEqual(((AlarmPowerUpModel) iterator2.next()).id(), guid2)) {
                    isSelected = true;
                    break;
                }
            }

            final int iconId = powerUpModel.getBackgroundId();
            final List permissions = powerUpModel.getPermissionList();
            permissions.getClass();

            final String guid3 = powerUpModel.getId();

            // A second pass finds that matching alarm power-up itself, so its settings can be
            // read.
            Iterator<?> iterator = availablePowerUps.iterator();
            Object element2 = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                final AlarmPowerUpModel alarmPowerUp = (AlarmPowerUpModel) element;
                if (Intrinsics.areEqual(alarmPowerUp.id(), guid3)) {
                    element2 = element;
                    break;
                }
            }

            final AlarmPowerUpModel powerUpFromRealm = (AlarmPowerUpModel) element2;
            Map companion;
            // With no match, settings come from an AlarmPowerUpModel built by Companion.fromId
            // from the id.
            if (powerUpFromRealm == null) {
                final AlarmPowerUpModel.Companion powerUpCompanion = AlarmPowerUpModel.Companion;
                companion = powerUpModel.getSetting(powerUpCompanion.fromId(guid3), context);
            } else {
                companion = powerUpModel.getSetting(powerUpFromRealm, context);
            }

            companion.getClass(); // settings

            final String guid4 = powerUpModel.getId();
            guid4.getClass();

            final Boolean auxResult = tip.get(guid4);

            Boolean result = null;
            // A tip becomes an override only when it disagrees with isUnlocked. An unlocked
            // power-up with tip false gets false, while a matching or missing tip leaves null.
            if (auxResult != null && auxResult != isUnlocked) {
                result = auxResult;
            }

            final PowerUpOption option = new PowerUpOption(guid,
                    R.layout.viewholder_game_powerup_option,
                    name,
                    description,
                    permissions,
                    type,
                    iconId,
                    isUnlocked,
                    (Map<String, String>) companion,
                    isSelected,
                    null);

            option.enabledOverride = result;
            items.add(new Pair<>(0, option));
        }

        final String title = context.getString(R.string.powerup_header_title);
        title.getClass();
        final String description = context.getString(R.string.powerup_header_description);
        description.getClass();
        final PowerUpHeader header = new PowerUpHeader(
                "HEADER_ID",
                R.layout.viewholder_game_powerup_header,
                title,
                description,
                false
        );
        items.add(new Pair<>(0, header));

        final String title2 = context.getString(R.string.powerup_paid_header_title);
        title2.getClass();

        final PowerUpHeader paidHeader = new PowerUpHeader(
                "PAID_HEADER_ID",
                R.layout.viewholder_game_powerup_header,
                title2,
                "",
                true
        );
        // With three paid power-ups and one bought, the count is 2 and the paid header gets 0.
        // With everything unlocked, the count stays 0 and it gets 1.
        if (partitionIndex != 0) {
            items.add(new Pair<>(0, paidHeader));
        } else {
            items.add(new Pair<>(1, paidHeader));
        }

        return items;
    }
}
