package unnamed

import com.cyvalor.puzzlealarmclock.R

/**
 * A product on the purchase screen (viewholder_product). price is empty when the store gives
 * none; a pinned product (premium) comes first in the list.
 */
data class ProductItem(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val owned: Boolean,
    val pinned: Boolean,
    val iconRes: Int,
    val backgroundRes: Int,
) : ActionItem() {
    override fun getId(): String = productId

    override fun getModelType(): Int = R.layout.viewholder_product

    companion object {
        /** Pinned products first, then by id (ItemComparator 14). */
        @JvmField
        val PINNED_FIRST: Comparator<ActionItem> = compareByDescending<ActionItem> { (it as ProductItem).pinned }
            .thenBy { it.id }
    }
}
