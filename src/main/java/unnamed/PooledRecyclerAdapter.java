package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.Comparator;

/**
 * A list adapter over a sorted pool of items: getSortComparator orders the rows, addToPool adds an
 * item or replaces its row, and pool.remove(item) takes one out. Each row is bound with the
 * adapter's listener (getScope).
 */
abstract public class PooledRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder>  {
	public final Context context;

	public final LayoutInflater inflater;

	public final SortedList<ActionItem> pool;

	public final String label;

	public RecyclerView recyclerView;



	public PooledRecyclerAdapter(Context context) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		final ItemListCallback callback = new ItemListCallback(this);
		// The pool starts with room for 10 items.
		final SortedList<ActionItem> list = new SortedList<>(ActionItem.class, callback, 10);
		this.pool = list;

		this.label = "";
	}


	abstract public Comparator getSortComparator();


	abstract public WorkListHelper getScope();

	abstract public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);


	/**
	 * Returns the index of the item in the pool, or -1 if the item is null. An item already in the
	 * pool (same id and model type at its place in the order) is replaced, any other is added.
	 */
	public int addToPool(ActionItem presenter) {
		synchronized (this) {
			if (presenter == null) {
				return -1;
			}
			
			int i = pool.indexOf(presenter);
			if (i != -1) {
				synchronized(this) {
					pool.updateItemAt(i, presenter);
				}
			} else {
				synchronized(this) {
					i = pool.add(presenter);
				}
			}

			return i;
		}
	}

	/**
	 * Returns the first item, in pool order, whose view type matches any given type. Returns
	 * null when nothing matches or no types are given.
	 */
	public final ActionItem findInPool(int... viewTypes) {
		final SortedList<ActionItem> presenters = pool;
		final int sz = presenters.size();

		for (int i = 0; i < sz; i++) {
			ActionItem holder = null;
			// size is re-read each step, so a shrinking pool yields skipped slots rather than an
			// out-of-range read.
			if (i < presenters.size() && i >= 0) {
				holder = presenters.get(i);
			}

			if (holder == null) {
				continue;
			}

			final int type = holder.getModelType();

			for (int viewType : viewTypes) {
				if (viewType == type) {
					return holder;
				}
			}
		}

		return null;
	}

	@Override
	public int getItemCount() {
		return pool.size();
	}

	/**
	 * A row's view type is its item's model type, the row's layout resource id.
	 */
	@Override
	public int getItemViewType(int position) {
		return pool.get(position).getModelType();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.bind(pool.get(position), getScope());
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = null;
	}

	@Override
	public void onViewAttachedToWindow(BaseViewHolder holder) {
		holder.onViewAttachedToWindow(recyclerView);
	}

	@Override
	public void onViewDetachedFromWindow(BaseViewHolder holder) {
		holder.onViewDetachedFromWindow();
	}

	@Override
	public void onViewRecycled(BaseViewHolder holder) {
		holder.onViewRecycled();
	}
}
