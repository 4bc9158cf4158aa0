package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseItemBinding;

import java.util.Comparator;

/**
 * The purchase screen's list of products (LayoutAdapter's mode 4), in the order of
 * BillingConstants, bound with the screen's listener.
 */
public final class ProductAdapter extends PooledRecyclerAdapter {
    public final WorkListHelper listener;
    public final Comparator<ActionItem> comparator =
            (first, second) -> Integer.compare(((ProductItem) first).getOrder(), ((ProductItem) second).getOrder());

    public ProductAdapter(Context context, WorkListHelper listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public Comparator getSortComparator() {
        return comparator;
    }

    @Override
    public WorkListHelper getScope() {
        return listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        if (viewType == R.layout.viewholder_product) {
            return new ProductHolder(new PurchaseItemBinding(view), context);
        }
        throw new IllegalArgumentException("No row of the purchase list has the layout " + viewType);
    }
}
