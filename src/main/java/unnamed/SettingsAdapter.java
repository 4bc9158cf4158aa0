package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.PremiumBinding;
import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;

import java.util.Comparator;

/**
 * The settings list (LayoutAdapter's mode 5): option rows and the premium offer, in the order of
 * their ids, bound with the screen's listener.
 */
public final class SettingsAdapter extends PooledRecyclerAdapter {
    public final WorkListHelper listener;
    public final Comparator<ActionItem> comparator = (first, second) -> first.getId().compareTo(second.getId());

    public SettingsAdapter(Context context, WorkListHelper listener) {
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
        if (viewType == R.layout.viewholder_settings_option) {
            return new SettingsOptionHolder(new TextCardBinding(view), context);
        }
        if (viewType == R.layout.viewholder_settings_premium) {
            return new PremiumHolder(new PremiumBinding(view), context);
        }
        throw new IllegalArgumentException("No row of the settings list has the layout " + viewType);
    }
}
