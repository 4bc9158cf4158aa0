package unnamed

import android.content.pm.ActivityInfo

/**
 * An app to pick in the app picker (viewholder_simple_row): its package name as id, its label, and
 * the launcher activity whose icon the row loads.
 */
data class AppItem(
    @JvmField val packageName: String,
    @JvmField val modelType: Int,
    @JvmField val title: String,
    @JvmField val activity: ActivityInfo,
) : ActionItem() {
    override fun getId(): String = packageName

    override fun getModelType(): Int = modelType
}
