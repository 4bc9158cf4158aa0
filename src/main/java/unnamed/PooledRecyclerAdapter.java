package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Array;
import java.util.Comparator;

abstract public class PooledRecyclerAdapter extends RecyclerAdapter  {
	public final Context context;

	public final LayoutInflater inflater;

	public final ItemList2 pool;

	public final String label;

	public RecyclerView recyclerView;



	public PooledRecyclerAdapter(Context context) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		final ItemListCallback callback = new ItemListCallback(this, 0);
		final ItemList2 list = new ItemList2();
		// The pool starts with room for 10 holders.
		list.items = (ItemViewHolder[]) Array.newInstance(ItemViewHolder.class, 10);
		list.callback = callback;
		this.pool = list;

		this.label = "";
	}


	abstract public Comparator getSortComparator();


	abstract public Objects2 getScope();

	abstract public ViewHolderBase createViewHolder(ViewGroup parent, int viewType);


	/**
	 * Returns the index of the holder in the pool, or -1 if the holder is null.
	 */
	public int addToPool(ItemViewHolder presenter) {
		synchronized (this) {
			if (presenter == null) {
				return -1;
			}
			
			int i = pool.indexOf(presenter, pool.items, pool.size, 4);
			if (i != -1) {
				synchronized(this) {
					pool.updateItemAt(i, presenter);
				}
			} else {
				synchronized(this) {
					i = pool.add(presenter, true);
				}
			}

			return i;
		}
	}

	/**
	 * Returns the first holder, in pool order, whose view type matches any given type. Returns
	 * null when nothing matches or no types are given.
	 */
	public final ItemViewHolder findInPool(int... viewTypes) {
		final ItemList2 presenters = pool;
		final int sz = presenters.size;

		for (int i = 0; i < sz; i++) {
			ItemViewHolder holder = null;
			// size is re-read each step, so a shrinking pool yields skipped slots rather than an
			// out-of-range read.
			if (i < presenters.size && i >= 0) {
				holder = presenters.items[i];
			}

			if (holder == null) {
				continue;
			}

			final int type = holder.getViewType();

			for (int viewType : viewTypes) {
				if (viewType == type) {
					return holder;
				}
			}
		}

		return null;
	}
}
