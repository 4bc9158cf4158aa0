package unnamed

/**
 * The repeat row of the alarm edit screen (viewholder_edit_repeat): checked while the alarm repeats
 * on its week days.
 */
data class RepeatToggleItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val checked: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
