/*
 * The rows of the settings list (viewholder_settings_option) and its premium offer
 * (viewholder_settings_premium). The list sorts them by id: "A" the offer, then the options by
 * their keys.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.R

data class SettingsOptionItem(val key: String, val title: String, val body: String) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = R.layout.viewholder_settings_option
}

data class PremiumItem(val key: String, val label: String) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = R.layout.viewholder_settings_premium
}
