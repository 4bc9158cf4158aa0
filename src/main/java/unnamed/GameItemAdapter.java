package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CardBinding;
import com.cyvalor.puzzlealarmclock.databinding.CardIconBinding;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * The grid of a game that is played on tiles: the memory cards (viewholder_card) and the shapes
 * (viewholder_shape). Rows go by id, and a tap goes to the game's listener. (LayoutAdapter's
 * mode 6.)
 */
public final class GameItemAdapter extends PooledRecyclerAdapter {
    public final WorkListHelper listener;

    public GameItemAdapter(Context context, WorkListHelper listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final Comparator getSortComparator() {
        return (first, second) -> ComparisonsKt.compareValues(((ActionItem) first).getId(), ((ActionItem) second).getId());
    }

    @Override
    public final WorkListHelper getScope() {
        return listener;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_shape) {
            return new ShapeHolder(new CardIconBinding(inflater.inflate(viewType, parent, false)), context);
        }
        return new CardHolder(new CardBinding(inflater.inflate(viewType, parent, false)), context);
    }
}
