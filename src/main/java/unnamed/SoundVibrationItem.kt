package unnamed

/**
 * The sound and vibration row of the alarm edit screen (viewholder_edit_sound_vibration): text is
 * the sound's title, checked whether the alarm vibrates.
 */
data class SoundVibrationItem(
    @JvmField val modelType: Int,
    @JvmField val key: String,
    @JvmField val text: String,
    @JvmField val checked: Boolean,
) : ActionItem() {
    override fun getId(): String = key

    override fun getModelType(): Int = modelType
}
