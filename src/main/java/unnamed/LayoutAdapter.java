package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.SortedList;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding2;
import com.cyvalor.puzzlealarmclock.databinding.CardBinding;
import com.cyvalor.puzzlealarmclock.databinding.CardIconBinding;
import com.cyvalor.puzzlealarmclock.databinding.DividerTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.FrameTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.IconTextItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.PagerBinding;
import com.cyvalor.puzzlealarmclock.databinding.PremiumBinding;
import com.cyvalor.puzzlealarmclock.databinding.ProItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.RadioItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.TitleDescriptionBinding;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Recycler adapter whose row layouts, sort order and scope type all depend on mode, which each
 * constructor fixes once. Modes 0 to 3 come from the typed constructors; any other value,
 * including 4 and 5, only through the int-mode constructor. The modes are the lists of the game
 * editor (0), the games to select (1), the sound and app pickers (2), the power-ups (3), the
 * purchase (4) and the settings (5) screens; the game tiles (6) are GameItemAdapter's.
 */
public final class LayoutAdapter extends PooledRecyclerAdapter {

    public final int mode;

    public final WorkListHelper source;
    public final Comparator comparator;

    /**
     * The caller picks the mode directly, so nothing ties the scope's type to it. getScope casts
     * for modes 1 to 3 and would throw if a plain scope were passed with those values.
     */
    public LayoutAdapter(Context context, WorkListHelper scope, int mode) {
        super(context);

        this.mode = mode;

        // Mode 5 stores the scope without a null check; every other mode checks for null. Both
        // sort by key (ItemComparator 16 and 14 once the rows' classes are written).
        switch (this.mode){
            case 5:
                this.source = scope;
                this.comparator = byKey();
                break;
            case 4:
                scope.getClass();
                this.source = scope;
                // The premium product first, then by key (ItemComparator 14).
                this.comparator = ProductItem.PINNED_FIRST;
                break;
            default:
                // getClass() here only forces a NullPointerException for a null scope before it is
                // stored; the other constructors use it the same way.
                scope.getClass();
                this.source = scope;
                this.comparator = byKey();
                break;
        }
    }

    public LayoutAdapter(Context context, SoundDelegate scope) {
        super(context);
        this.mode = 2;
        scope.getClass();
        this.source = scope;
        this.comparator = byTitle();
    }

    /**
     * The byte only separates this overload from the mode 0 constructor that takes the same
     * delegate; its value is never read.
     */
    public LayoutAdapter(Context context, WorkListHelper scope, byte overloadTag) {
        super(context);
        this.mode = 1;
        scope.getClass();
        this.source = scope;
        this.comparator = GameListViewModel.ROW_ORDER;
    }

    public LayoutAdapter(Context context, PowerUpsCallbacks scope) {
        super(context);
        this.mode = 3;
        scope.getClass();
        this.source = scope;
        this.comparator = PowerUpListBuilder.ROW_ORDER;
    }

    public LayoutAdapter(Context context, WorkListHelper scope) {
        super(context);
        this.mode = 0;
        scope.getClass();
        this.source = scope;
        this.comparator = GameEditPresenter.ROW_ORDER;
    }

    /**
     * The rows' own orders (the sort keys, pins and toggles of the other screens' rows, kinds 6,
     * 7, 13, 14 and 16 of ItemComparator) wait for their classes; until then rows go by id.
     */
    public static Comparator<ActionItem> byKey() {
        return (first, second) -> ComparisonsKt.compareValues(first.getId(), second.getId());
    }

    /**
     * The pickers' sounds and apps go by name, then by id.
     */
    public static Comparator<ActionItem> byTitle() {
        return (first, second) -> {
            int order = ComparisonsKt.compareValues(titleOf(first), titleOf(second));
            return order != 0 ? order : ComparisonsKt.compareValues(first.getId(), second.getId());
        };
    }

    private static String titleOf(ActionItem item) {
        return item instanceof SongViewModel ? ((SongViewModel) item).title
                : item instanceof AppItem ? ((AppItem) item).title : item.getId();
    }

    /**
     * Only mode 3 re-sorts after insertion; other modes keep the pooled insert as is. Returns the
     * index where the item was first inserted, even when the re-sort below moves it.
     */
    @Override
    public int addToPool(ActionItem i_item) {
        if (mode != 3) {
            return super.addToPool(i_item);
        }
        // Locks the adapter so the insert, the clear and the re-insert run as one step against
        // other addToPool calls on it.
        synchronized (this) {
            int position = super.addToPool(i_item);

            // A power-up carrying a pendingAction is inserted first. Its action is then cleared
            // and the entry is taken out and added again, so the sorted list places it once more.
            if (i_item instanceof PowerUpOption && ((PowerUpOption) i_item).pendingAction != null) {
                PowerUpOption item = (PowerUpOption) i_item;
                item.pendingAction = null;

                SortedList<ActionItem> itemList = this.pool;

                // The entry is placed again by the order; a single move is reported only when its
                // index changed.
                itemList.recalculatePositionOfItemAt(position);
            }

            return position;
        }
    }

    /**
     * Every mode returns the comparator chosen in the constructor.
     */
    @Override
    public final Comparator getSortComparator() {
        switch (this.mode) {
            case 0:
                return this.comparator;
            case 1:
                return this.comparator;
            case 2:
                return this.comparator;
            case 3:
                return this.comparator;
            case 4:
                return this.comparator;
            case 5:
                return this.comparator;
            default:
                return this.comparator;
        }
    }

    /**
     * Modes 1, 2 and 3 cast to their delegate type, which throws ClassCastException if the stored
     * scope is another type. Other modes return it untyped.
     */
    @Override
    public final WorkListHelper getScope() {
        switch (this.mode){
            case 0:
                return this.source;
            case 1:
                return this.source;
            case 2:
                return this.source;
            case 3:
                return (PowerUpsCallbacks) this.source;
            case 4:
                return this.source;
            case 5:
                return this.source;
            default:
                return this.source;
        }
    }

    /**
     * viewType is a layout resource id. Each mode accepts only its own layouts and returns null
     * for any other, so the item list must hold only view types that match the mode.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int mode = this.mode;
        Context context = this.context;
        LayoutInflater inflater = this.inflater;

        switch (mode){
            case 3:
            {
                // Each branch inflates the layout and casts the binding to that layout's class.
                // The cast holds only while the viewType test and the binding class name the same
                // layout.
                if (viewType == R.layout.viewholder_game_powerup_header) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    // The getClass() calls on binding and context only force a
                    // NullPointerException before a holder is built.
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    TitleDescriptionBinding itemBinding = (TitleDescriptionBinding) binding;
                    context.getClass();

                    viewHolder = new PowerUpHeaderHolder(itemBinding, context);
                    return viewHolder;
                }
                if (viewType == R.layout.viewholder_game_powerup_option) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    SettingItemBinding itemBinding = (SettingItemBinding) binding;

                    viewHolder = new PowerUpOptionHolder(itemBinding, context);
                    return viewHolder;
                }
                return null;
            }
            // Mode 4 has no typed constructor and supports only the product row.
            case 4:
                if (viewType == R.layout.viewholder_product) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    PurchaseItemBinding itemBinding = (PurchaseItemBinding) binding;
                    context.getClass();

                    viewHolder = new BindingHolder(itemBinding, context, 8);
                    return viewHolder;
                }
                return null;
            case 1:
                if (viewType == R.layout.viewholder_games_list_game) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    ProItemBinding itemBinding = (ProItemBinding) binding;
                    context.getClass();

                    viewHolder = new GameRowHolder(itemBinding, context);
                    return viewHolder;
                }
                return null;
            // Mode 0 accepts five layouts, more than any other mode. Its carousel is
            // BindingViewHolder's carousel row.
            case 0:
            {
               if (viewType == R.layout.viewholder_tag) {
                   ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                   binding.getClass();
                   BaseViewHolder viewHolder;
                   //a biding of a new ViewHolder created based on a viewType

                   AlarmItemBinding2 itemBinding = (AlarmItemBinding2) binding;
                   context.getClass();

                   viewHolder = new TagRowHolder(itemBinding, context);
                   return viewHolder;
                }
                if (viewType == R.layout.viewholder_edit_header) {
                   ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                   binding.getClass();
                   BaseViewHolder viewHolder;
                   //a biding of a new ViewHolder created based on a viewType

                   DividerTitleBinding itemBinding = (DividerTitleBinding) binding;
                   context.getClass();

                   viewHolder = new EditHeaderHolder(itemBinding, context);
                   return viewHolder;
                }
                if (viewType == R.layout.viewholder_edit_button) {
                   ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                   binding.getClass();
                   BaseViewHolder viewHolder;
                   //a biding of a new ViewHolder created based on a viewType

                   FrameTitleBinding itemBinding = (FrameTitleBinding) binding;
                   context.getClass();

                   viewHolder = new EditButtonHolder(itemBinding, context);
                   return viewHolder;
                }
                if (viewType == R.layout.viewholder_game_edit_carousel) {
                   ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                   binding.getClass();
                   BaseViewHolder viewHolder;
                   //a biding of a new ViewHolder created based on a viewType

                   PagerBinding itemBinding = (PagerBinding) binding;

                   viewHolder = new BindingViewHolder(itemBinding, context);
                   return viewHolder;
                }
                if (viewType == R.layout.viewholder_settings_option) {
                   ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                   binding.getClass();
                   BaseViewHolder viewHolder;
                   //a biding of a new ViewHolder created based on a viewType

                   TextCardBinding itemBinding = (TextCardBinding) binding;
                   context.getClass();

                   viewHolder = new SettingsOptionHolder(itemBinding, context);
                   return viewHolder;
                }
                return null;
            }
            case 5:
                if (viewType == R.layout.viewholder_settings_option) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    TextCardBinding itemBinding = (TextCardBinding) binding;
                    context.getClass();

                    viewHolder = new BindingHolder(itemBinding, context, 13);
                    return viewHolder;
                }
                if (viewType == R.layout.viewholder_settings_premium) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    PremiumBinding itemBinding = (PremiumBinding) binding;
                    context.getClass();

                    viewHolder = new BindingHolder(itemBinding, context, 10);
                    return viewHolder;
                }
                return null;
            case 2:
                if (viewType == R.layout.viewholder_sound) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    RadioItemBinding itemBinding = (RadioItemBinding) binding;
                    context.getClass();

                    viewHolder = new BindingHolder(itemBinding, context, 11);
                    return viewHolder;
                }
                if (viewType == R.layout.viewholder_simple_row) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    IconTextItemBinding itemBinding = (IconTextItemBinding) binding;
                    context.getClass();

                    viewHolder = new BindingHolder(itemBinding, context, 0);
                    return viewHolder;
                }
                return null;
            // Any mode not listed above ends here, with the game tiles of GameItemAdapter.
            default:
                if (viewType == R.layout.viewholder_shape) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    CardIconBinding itemBinding = (CardIconBinding) binding;

                    viewHolder = new ShapeHolder(itemBinding, context);
                    return viewHolder;
                }
                if (viewType == R.layout.viewholder_card) {
                    ViewBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                    binding.getClass();
                    BaseViewHolder viewHolder;
                    //a biding of a new ViewHolder created based on a viewType

                    CardBinding itemBinding = (CardBinding) binding;

                    viewHolder = new CardHolder(itemBinding, context);
                    return viewHolder;
                }
                return null;
        }
    }

}
