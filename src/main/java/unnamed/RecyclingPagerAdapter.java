package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecyclingPagerAdapter extends PagerAdapter {

    public final Context context;
    public final List items;
    public final WorkListHelper dataSource;
    public final SparseArray viewCache;
    public final LayoutInflater inflater;


    public RecyclingPagerAdapter(Context context, WorkListHelper dataSource, List items, boolean shelf) {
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

        // With shelf set, the adapter keeps a copy of the list. Otherwise it keeps the caller's
        // list as given.
        this.items = shelf ? CollectionsKt.toList((Iterable) items) : items;
    }


    @Override
    public final void destroyItem(final ViewGroup container, int position, Object obj) {
        // A null page object throws before the cache is touched.
        obj.getClass();
        // The cache entry is dropped before the view is detached from the container.
        viewCache.remove(position);
        container.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
