package unnamed

/**
 * A power-up of the power-ups screen's list, as LayoutAdapter's mode 3 and the screen's jobs read
 * it: whether it is checked, the permissions it needs, and an action waiting to run on it, which
 * places it again in the list once it is shown.
 */
data class PowerUpItem(
    @JvmField val id: String,
    @JvmField val modelType: Int,
    @JvmField val checked: Boolean,
    @JvmField val permissions: List<String>,
) : ActionItem() {
    @JvmField
    var pendingAction: Any? = null

    override fun getId(): String = id

    override fun getModelType(): Int = modelType
}
