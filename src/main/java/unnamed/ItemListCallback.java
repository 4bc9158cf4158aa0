package unnamed;

import androidx.recyclerview.widget.SortedListAdapterCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * The callback of an adapter's sorted pool: items are ordered by the adapter's comparator, two
 * items are the same row when their ids and model types match, and every change is passed on to
 * the adapter.
 */
public final class ItemListCallback extends SortedListAdapterCallback<ActionItem> {
    public final PooledRecyclerAdapter adapter;

    public ItemListCallback(PooledRecyclerAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public int compare(ActionItem first, ActionItem second) {
        return adapter.getSortComparator().compare(first, second);
    }

    @Override
    public boolean areContentsTheSame(ActionItem oldItem, ActionItem newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(ActionItem first, ActionItem second) {
        return Intrinsics.areEqual(first.getId(), second.getId())
                && first.getModelType() == second.getModelType();
    }
}
