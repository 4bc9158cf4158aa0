package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseItemBinding;

/**
 * A product: its name, description and buy button (its price, or "Owned" and off once bought).
 */
public final class ProductHolder extends BaseViewHolder {
    public final PurchaseItemBinding rowBinding;

    public ProductHolder(PurchaseItemBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        ProductItem product = (ProductItem) item;
        rowBinding.titleView.setText(product.getTitle());
        rowBinding.bodyView.setText(product.getDescription());
        if (product.getOwned()) {
            rowBinding.buyButton.setText(R.string.label_product_owned);
        } else if (product.getPrice().isEmpty()) {
            rowBinding.buyButton.setText(R.string.layout_buy);
        } else {
            rowBinding.buyButton.setText(product.getPrice());
        }
        rowBinding.buyButton.setEnabled(!product.getOwned());
        rowBinding.buyButton.setOnClickListener(view -> listener.onItemClick(product, view));
    }
}
