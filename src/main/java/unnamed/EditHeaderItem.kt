package unnamed

/**
 * A section header of an edit list (viewholder_edit_header): its title, and whether a divider line
 * shows above it.
 */
data class EditHeaderItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val title: String,
    @JvmField val divider: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
