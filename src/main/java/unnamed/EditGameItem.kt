package unnamed

/**
 * A game row of the alarm edit screen (viewholder_edit_game), keyed "F" and the game's id: its name,
 * icon and background resources, and its detail lines (difficulty and repeat count, or the tags).
 */
data class EditGameItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val name: String,
    @JvmField val icon: Int,
    @JvmField val background: Int,
    @JvmField val details: List<String>,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
