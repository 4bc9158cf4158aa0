package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public final class RecyclingPagerAdapter extends PagerAdapterBase {

    public final Context context;
    public final List items;
    public final Objects2 dataSource;
    public final SparseArray viewCache;
    public final LayoutInflater inflater;


    public RecyclingPagerAdapter(Context context, Objects2 dataSource, List items, boolean shelf) {
        super();
        context.getClass();

        new DataSetObservable();

        this.context = context;
        this.dataSource = dataSource;

        SparseArray viewCacheVal = new SparseArray();
        this.viewCache = viewCacheVal;

        LayoutInflater it = LayoutInflater.from(context);
        it.getClass();
        this.inflater = it;

        // With shelf set, the adapter keeps CollectionsUtils.copyOf of the list. Otherwise it
        // keeps the caller's list as given.
        this.items = shelf ? CollectionsUtils.copyOf((Iterable) items) : items;
    }


    @Override
    public final void destroyItem(final PagerView container, int position, Object obj) {
        // A null page object throws before the cache is touched.
        obj.getClass();
        // The cache entry is dropped before the view is detached from the container.
        viewCache.remove(position);
        container.removeView((View) obj);
    }
}
