package unnamed

/**
 * A power-up row of the alarm edit screen (viewholder_edit_power_up), keyed "I" and the power-up's
 * id: its name, icon and background resources, and its setting as label to value.
 */
data class EditPowerUpItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val name: String,
    @JvmField val icon: Int,
    @JvmField val background: Int,
    @JvmField val settings: Map<String, String>,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
