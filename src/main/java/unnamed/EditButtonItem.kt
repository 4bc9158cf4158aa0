package unnamed

/**
 * A button row of an edit list (viewholder_edit_button), e.g. add games, add power-ups, add a tag.
 */
data class EditButtonItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val title: String,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
