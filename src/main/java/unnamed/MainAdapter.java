package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.DividerTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.FrameTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.NotificationCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.ProgressBinding;
import com.cyvalor.puzzlealarmclock.databinding.RepeatBinding;
import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding2;
import com.cyvalor.puzzlealarmclock.databinding.SoundVibrationBinding;
import com.cyvalor.puzzlealarmclock.databinding.TwoLineItemBinding;

import androidx.databinding.DataBindingUtil;

import java.util.Comparator;

import javax.inject.Provider;

import kotlin.comparisons.ComparisonsKt;

/**
 * The main screen's list: alarm rows (TipItem), tip rows and the ad row (AdItem), in the order of
 * the day, bound with the screen's listener. adSource gives the ad row its AdMobInitializer. The
 * alarm edit screen's list is one too (EditAlarmAdapter in EditAlarmFragment): its rows go by their
 * keys.
 */
public final class MainAdapter extends PooledRecyclerAdapter {
    public final WorkListHelper listener;
    public final Provider adSource;
    public final Comparator comparator;

    public MainAdapter(Context context, WorkListHelper listener, Provider adSource) {
        super(context);
        this.listener = listener;
        this.adSource = adSource;
        this.comparator = (Comparator<ActionItem>) MainAdapter::compareRows;
    }

    /**
     * Rows go by time of day, hour then minute, then by the alarm's id or the tip's key, so a tip
     * placed at 7:01 follows the alarm at 7:00. An alarm whose time changed while shown keeps the
     * place of its earlier time (pickedHour and pickedMinute, -1 when unset). Any other pair, two
     * tips among them, goes by id.
     */
    public static int compareRows(ActionItem first, ActionItem second) {
        if (!isTimed(first) || !isTimed(second) || (first instanceof AdItem && second instanceof AdItem)) {
            return ComparisonsKt.compareValues(first.getId(), second.getId());
        }
        int order = Integer.compare(placeHour(first), placeHour(second));
        if (order == 0) {
            order = Integer.compare(placeMinute(first), placeMinute(second));
        }
        return order != 0 ? order : placeKey(first).compareTo(placeKey(second));
    }

    private static boolean isTimed(ActionItem item) {
        return item instanceof TipItem || item instanceof AdItem;
    }

    private static int placeHour(ActionItem item) {
        if (item instanceof TipItem) {
            TipItem alarm = (TipItem) item;
            return alarm.pickedHour != -1 ? alarm.pickedHour : alarm.hour;
        }
        return ((AdItem) item).hour;
    }

    private static int placeMinute(ActionItem item) {
        if (item instanceof TipItem) {
            TipItem alarm = (TipItem) item;
            return alarm.pickedMinute != -1 ? alarm.pickedMinute : alarm.minute;
        }
        return ((AdItem) item).minute;
    }

    private static String placeKey(ActionItem item) {
        return item instanceof TipItem ? ((TipItem) item).id : ((AdItem) item).tipKey;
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
        if (viewType == R.layout.viewholder_main_alarm) {
            return new MainAlarmViewHolder(new AlarmItemBinding(view), context);
        }
        if (viewType == R.layout.viewholder_main_tip) {
            return new MainTipViewHolder(new NotificationCardBinding(view), context);
        }
        if (viewType == R.layout.viewholder_main_ad_banner) {
            return new AdBannerViewHolder(new ProgressBinding(view), context, (AdMobInitializer) adSource.get());
        }
        if (viewType == R.layout.viewholder_edit_repeat) {
            return new BindingHolder(new RepeatBinding(view), context, 1);
        }
        if (viewType == R.layout.viewholder_edit_weekdays) {
            return new BindingViewHolder((EditWeekdaysBinding) DataBindingUtil.inflate(inflater, viewType, parent, false), context);
        }
        if (viewType == R.layout.viewholder_edit_sound_vibration) {
            return new BindingViewHolder(new SoundVibrationBinding(view), context);
        }
        if (viewType == R.layout.viewholder_edit_game) {
            return new BindingHolder(new TwoLineItemBinding(view), context, 3);
        }
        if (viewType == R.layout.viewholder_edit_power_up) {
            return new BindingHolder(new SettingItemBinding2(view), context, 4);
        }
        if (viewType == R.layout.viewholder_edit_header) {
            return new BindingHolder(new DividerTitleBinding(view), context, 2);
        }
        if (viewType == R.layout.viewholder_edit_button) {
            return new BindingHolder(new FrameTitleBinding(view), context, 9);
        }
        throw new IllegalArgumentException("No row of the main list has the layout " + viewType);
    }
}
