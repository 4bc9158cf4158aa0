package unnamed

import com.cyvalor.puzzlealarmclock.R

/**
 * A product on the purchase screen (viewholder_product), in the order of BillingConstants.
 * price is empty when the store gives none.
 */
data class ProductItem(
    val productId: String,
    val order: Int,
    val title: String,
    val description: String,
    val price: String,
    val owned: Boolean,
) : ActionItem() {
    override fun getId(): String = productId

    override fun getModelType(): Int = R.layout.viewholder_product
}
