package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseCardBinding;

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

        // With shelf set (right-to-left), the adapter keeps the list reversed, as the pager doesn't
        // mirror its pages; the holder mirrors the page index to match. Otherwise it keeps the
        // caller's list as given.
        this.items = shelf ? CollectionsKt.reversed((Iterable) items) : items;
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

    /**
     * A difficulty of the game's settings as a card (viewholder_game_edit_difficulty): its title,
     * the PRO mark while it is locked, a tick when the game plays it, its time, its sample images
     * and description, and its buttons: try, buy while locked, select while unlocked and not
     * chosen. A button's click goes to dataSource with the difficulty.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        DifficultyViewModel difficulty = (DifficultyViewModel) items.get(position);
        PurchaseCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewholder_game_edit_difficulty, container, false);
        binding.title.setText(difficulty.title);
        binding.pro.setVisibility(difficulty.owned ? View.GONE : View.VISIBLE);
        binding.selected.setVisibility(difficulty.selected ? View.VISIBLE : View.INVISIBLE);
        binding.time.setText(difficulty.time);
        LinearLayout images = binding.bodyImages;
        int[] bodyImages = difficulty.bodyImages != null ? difficulty.bodyImages : new int[0];
        for (int i = 0; i < images.getChildCount(); i++) {
            android.widget.ImageView image = (android.widget.ImageView) images.getChildAt(i);
            if (i < bodyImages.length) {
                image.setImageResource(bodyImages[i]);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        images.setVisibility(bodyImages.length == 0 ? View.GONE : View.VISIBLE);
        binding.body.setText(difficulty.body);
        binding.body.setVisibility(difficulty.body.isEmpty() ? View.GONE : View.VISIBLE);
        binding.buyButton.setVisibility(difficulty.owned ? View.GONE : View.VISIBLE);
        binding.selectButton.setVisibility(difficulty.owned && !difficulty.selected ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = view -> dataSource.onItemClick(difficulty, view);
        binding.tryButton.setOnClickListener(listener);
        binding.buyButton.setOnClickListener(listener);
        binding.selectButton.setOnClickListener(listener);
        View page = binding.getRoot();
        viewCache.put(position, page);
        container.addView(page);
        return page;
    }
}
