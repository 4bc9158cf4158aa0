package unnamed

/**
 * The week days row of the alarm edit screen (viewholder_edit_weekdays): days is the alarm's day
 * mask, bit d set for Calendar day d.
 */
data class WeekdaysItem(
    @JvmField val key: String,
    @JvmField val modelType: Int,
    @JvmField val days: Int,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
