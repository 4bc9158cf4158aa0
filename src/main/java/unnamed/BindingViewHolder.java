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
import android.view.animation.DecelerateInterpolator;
import android.view.Display;
import android.graphics.Point;
import android.animation.ValueAnimator;
import android.content.ContextWrapper;
import android.app.Activity;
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
import java.util.List;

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
    private PageChangeListener pageChangeListener;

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
                // The title row (TitleItem, its title loaded by a coroutine) and the difficulty
                // card (CardItem with enabled and highlighted) belong to game screens whose own
                // holders show those rows.
                throw new UnsupportedOperationException("The row type " + type + " is shown by its screen's own holder");
            case 2: {
                DifficultyCarouselViewModel carouselItem = (DifficultyCarouselViewModel) item;
                WrapContentViewPager pager = (WrapContentViewPager) view;
                List pages = carouselItem.difficulties;

                // Layout direction 1 means right-to-left, and the adapter receives the same flag.
                boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == 1;
                RecyclingPagerAdapter adapter = new RecyclingPagerAdapter(context, helper, pages, rtl);
                pager.setAdapter(adapter);
                // The page shown before a rebuild, else the difficulty the game plays.
                int currentPage = carouselItem.position != -1 ? carouselItem.position : carouselItem.selectedPosition;
                // In right-to-left the page index is mirrored: 5 pages with currentPage 1 show
                // page 3.
                if (rtl) {
                    currentPage = pages.size() - currentPage - 1;
                }

                pager.setCurrentItem(currentPage);
                if (pageChangeListener != null) {
                    pager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new PageChangeListener(carouselItem, this, rtl);

                // Each bind replaces the listener added by the previous bind.
                pager.addOnPageChangeListener(pageChangeListener);

                if (carouselItem.flagged) {
                    // The flag is cleared before animating, so the peek runs at most once per
                    // item, even if the activity lookup fails.
                    carouselItem.flagged = false;
                    Context context = pager.getContext();
                    Activity activity = null;
                    // unwrap the context until the hosting activity is found
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }

                    // With no Activity in the wrapper chain the peek is skipped, and returning
                    // here has the same effect as the break below.
                    if (activity == null) {
                        return;
                    }

                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    Context context2 = pager.getContext();
                    boolean pagerRtl = context2.getResources().getConfiguration().getLayoutDirection() == 1;
                    int multiplyer = pagerRtl ? -1 : 1;
                    // duration holds the animator's end value in pixels: a quarter of the display
                    // width, negated in right-to-left. A 1080-pixel display gives 270, or -270.
                    int duration = multiplyer * point.x / 4;
                    ValueAnimator animator = ValueAnimator.ofInt(0, duration);
                    // The pager cancels it when touched.
                    pager.heightAnimator = animator;
                    // After an 800 ms delay the offset moves out over 400 ms and then back over
                    // another 400 ms.
                    animator.setStartDelay(800L);
                    pager.heightAnimator.setDuration(400L);
                    pager.heightAnimator.setInterpolator(new DecelerateInterpolator());
                    // reverse, played once back and forth
                    pager.heightAnimator.setRepeatMode(2);
                    pager.heightAnimator.setRepeatCount(1);
                    // The pages scroll aside by the offset, so the next difficulty peeks in.
                    pager.heightAnimator.addUpdateListener(animation -> pager.scrollTo(pager.getCurrentItem() * pager.getWidth() + (Integer) animation.getAnimatedValue(), 0));
                    pager.heightAnimator.start();
                }
                break;
            }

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
