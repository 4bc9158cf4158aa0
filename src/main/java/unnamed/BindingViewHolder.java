/*
 * Row holder for five kinds of list rows, chosen by which constructor built it. Each constructor
 * records a type and, except for type 0, caches in view the widget that bind needs: the card, the
 * checkbox, the carousel pager or seven day TextViews. bind switches on type, casts the item and
 * view to match, and wires click listeners back to the WorkListHelper. For type 0, view instead
 * holds the job launched by bind, and onViewRecycled cancels that job. Types 3 (the sound and
 * vibration row) and 4 (the week days) are the alarm edit screen's; 0 to 2 wait for the game
 * screens' classes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalor.puzzlealarmclock.databinding.CardBinding;
import com.cyvalor.puzzlealarmclock.databinding.PagerBinding;
import com.cyvalor.puzzlealarmclock.databinding.SoundVibrationBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.WrapContentViewPager;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import kotlinx.coroutines.Job;

public final class BindingViewHolder extends BaseViewHolder {

    /**
     * The types are 0 title, 1 card, 2 carousel, 3 sound toggle and 4 weekdays. bind handles every
     * unmatched value the same way as 4.
     */
    public final int type;
    /**
     * Its runtime class depends on type, so any value stored here must match the cast that bind
     * and release make for that type.
     */
    public Object view;
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    public BindingViewHolder(ViewBinding binding, Context context) {
        super(binding, context);
        type = 0;
    }

    public BindingViewHolder(CardBinding cardBinding, Context context) {
        super(cardBinding, context);
        type = 1;
        CardView card = cardBinding.card;
        this.view = card;
    }

    public BindingViewHolder(SoundVibrationBinding soundBinding, Context context) {
        super(soundBinding, context);
        type = 3;
        CheckBox checkBox = soundBinding.vibrationCheck;
        this.view = checkBox;
    }

    public BindingViewHolder(EditWeekdaysBinding binding, Context context) {
        super(binding, context);
        type = 4;
        // Takes the first seven children of the root in layout order. The root must be a ViewGroup
        // with at least seven TextView children, and bind later relabels them in the locale's week
        // order.
        TextView[] days = new TextView[7];

        for (int i = 0; i < 7; ++i) {
            View root = binding.getRoot();
            View child = ((ViewGroup) root).getChildAt(i);
            days[i] = (TextView) child;
        }

        this.view = days;
    }

    public BindingViewHolder(PagerBinding carouselBinding, Context context) {
        super(carouselBinding, context);
        type = 2;
        WrapContentViewPager viewPager = carouselBinding.pager;
        this.view = viewPager;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper helper) {

        switch (type) {
            case 0:
            case 1:
            case 2:
                // The title row (TitleItem, its title loaded by a coroutine), the difficulty card
                // (CardItem with enabled and highlighted) and the difficulty carousel
                // (CarouselItem with CarouselAdapter, PageChangeListener and the peek animation)
                // belong to the game screens, whose classes are not written yet.
                throw new UnsupportedOperationException("The row type " + type + " belongs to a game screen not written yet");
            case 3: {
                SoundVibrationItem soundVibrationItem = (SoundVibrationItem) item;
                ((CheckBox) view).setChecked(soundVibrationItem.checked);
                SoundVibrationBinding soundBinding = (SoundVibrationBinding) binding;
                soundBinding.soundLabel.setText(soundVibrationItem.text);
                // A click on the sound goes to the listener with the sound's container, one on the
                // vibration option (the check box or around it) with the check box.
                soundBinding.soundContainer.setOnClickListener(v -> helper.onItemClick(soundVibrationItem, v));
                soundBinding.vibrationContainer.setOnClickListener(v -> helper.onItemClick(soundVibrationItem, (View) view));
                ((CheckBox) view).setOnClickListener(v -> helper.onItemClick(soundVibrationItem, v));
                break;
            }

            default: {
                WeekdaysItem weekdaysItem = (WeekdaysItem) item;
                TextView[] dayViews = (TextView[]) view;
                String[] shortDays = DateFormatSymbols.getInstance().getShortWeekdays();
                // getFirstDayOfWeek() == 1 means Calendar.SUNDAY starts the week. Each dayOrder
                // entry serves both as an index into shortDays and as a bit position in the days
                // mask.
                int[] dayOrder = Calendar.getInstance().getFirstDayOfWeek() == 1 ? CoroutineLauncher.SUNDAY_FIRST : CoroutineLauncher.MONDAY_FIRST;

                int length = dayViews.length;

                for (int i = 0; i < length; ++i) {
                    TextView textView = dayViews[i];
                    int day = dayOrder[i];
                    // A day is selected only when its bit is set: day 2 tests mask value 4, so
                    // days = 4 selects just that day.
                    textView.setSelected((weekdaysItem.days & (1 << day)) == (1 << day));
                    dayViews[i].setText(shortDays[dayOrder[i]]);
                    // The tag stores the day number on each view, and a click on a day goes to the
                    // listener with that day's view.
                    dayViews[i].setTag(dayOrder[i]);
                    dayViews[i].setOnClickListener(v -> helper.onItemClick(weekdaysItem, v));
                }
                break;
            }
        }
    }

    @Override
    public void onViewRecycled() {
        // Only type 0 has something to release: its job is cancelled with a null cause and view is
        // cleared, so a second release does nothing. Other types keep view because the constructor
        // set it and bind still needs it.
        switch (type) {
            case 0: {
                Job job = (Job) view;
                if (job != null) {
                    job.cancel(null);
                }

                view = null;
                return;
            }

            default: {
                break;
            }
        }
    }
}
