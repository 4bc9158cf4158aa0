package unnamed

import com.cyvalor.puzzlealarmclock.R
import com.google.firebase.auth.FirebaseUser
import java.util.Optional

/**
 * Builds the settings rows from the user's state. Each pair is (0, a row the list doesn't hold
 * yet) or (1, a row it holds, with its new texts).
 */
object SettingsChanges {

    /**
     * showPremium: the offer row (for users with neither premium nor remove-ads); silenceAfter
     * and snoozeTime in minutes (silenceAfter -1: never); user: the signed-in account, whose
     * sign-in row tells whether it is anonymous.
     */
    fun buildChanges(
        fragment: SettingsFragment,
        showPremium: Boolean,
        silenceAfter: Int,
        snoozeTime: Int,
        user: Optional<FirebaseUser>,
    ): List<Pair<Int, ActionItem>> {
        val context = fragment.requireContext()
        val minutes = { n: Int -> context.getString(R.string.label_settings_minutes, n) }
        val items = mutableListOf<ActionItem>()
        if (showPremium) {
            items += PremiumItem("A", context.getString(R.string.label_settings_premium_title))
        }
        items += SettingsOptionItem("B", context.getString(R.string.label_settings_option_date_title),
            context.getString(R.string.label_settings_option_date_body))
        items += SettingsOptionItem("D", context.getString(R.string.label_settings_option_silence_title),
            if (silenceAfter == -1) context.getString(R.string.common_never) else minutes(silenceAfter))
        items += SettingsOptionItem("E", context.getString(R.string.label_settings_option_snooze_title),
            minutes(snoozeTime))
        items += SettingsOptionItem("F", context.getString(R.string.label_settings_option_battery_title),
            context.getString(R.string.label_settings_option_battery_body))
        items += SettingsOptionItem("H", context.getString(R.string.label_settings_licenses),
            context.getString(R.string.label_settings_licenses_body))
        val anonymous = user.map { it.isAnonymous }.orElse(true)
        items += SettingsOptionItem("K", context.getString(R.string.label_settings_option_login_title),
            context.getString(if (anonymous) R.string.label_settings_option_login_body else R.string.label_settings_option_logged_in_body))
        items += SettingsOptionItem("L", context.getString(R.string.label_settings_option_reset_title),
            context.getString(R.string.label_settings_option_reset_body))
        val shown = fragment.getAdapter()
        return items.map { item ->
            val held = shown != null && (0 until shown.pool.size()).any { shown.pool.get(it).id == item.id }
            (if (held) 1 else 0) to item
        }
    }
}
