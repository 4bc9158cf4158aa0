/*
 * Row holder for five kinds of list rows, chosen by which constructor built it. Each constructor
 * records a type and, except for type 0, caches in view the widget that bind needs: the card, the
 * checkbox, the carousel pager or seven day TextViews. bind switches on type, casts the item and
 * view to match, and wires click listeners back to the WorkListHelper. For type 0, view instead
 * holds the job launched by bind, and release cancels that job.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CardBinding;
import com.cyvalor.puzzlealarmclock.databinding.PagerBinding;
import com.cyvalor.puzzlealarmclock.databinding.SoundBinding;
import com.cyvalor.puzzlealarmclock.databinding.TitleBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.WrapContentViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

    public BindingViewHolder(BaseBinding binding, Context context) {
        super(binding, context);
        type = 0;
    }

    public BindingViewHolder(CardBinding cardBinding, Context context) {
        super(cardBinding, context);
        type = 1;
        CardView card = cardBinding.card;
        this.view = card;
    }

    public BindingViewHolder(SoundBinding soundBinding, Context context) {
        super(soundBinding, context);
        type = 3;
        CheckBox checkBox = soundBinding.checkBox;
        this.view = checkBox;
    }

    public BindingViewHolder(RootBinding binding, Context context) {
        super(binding, context);
        type = 4;
        // Takes the first seven children of the root in layout order. The root must be a ViewGroup
        // with at least seven TextView children, and bind later relabels them in the locale's week
        // order.
        TextView[] days = new TextView[7];

        for (int i = 0; i < 7; ++i) {
            View root = binding.root;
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
    public void bind(ViewModelBase item, WorkListHelper helper) {

        switch (type) {
            case 0: {
                TitleItem titleItem = (TitleItem) item;
                TitleBinding titleBinding = (TitleBinding) binding;
                titleBinding.titleText.setText(titleItem.title);
                ItemClickListener listener = new ItemClickListener(helper, titleItem, this, 0);
                itemView.setOnClickListener(listener);
                // The launched job replaces view so that release can cancel it.
                view = CoroutineUtils.launch(ScopeFactory.mainScope(),
                        null, null, new LoadTitleCoroutine(this, titleItem, null, 4),
                        3);
                View hint = titleBinding.hint;
                // The hint is hidden on every bind, whatever the item holds.
                hint.setVisibility(View.GONE);
                break;
            }

            case 1: {
                CardItem cardItem = (CardItem) item;
                CardView card = (CardView) view;
                // A disabled card is always charcoal grey. Highlighting matters only when the card
                // is enabled, choosing bondi blue over white.
                if (cardItem.enabled) {
                    if (cardItem.highlighted) {
                        card.setCardBackgroundColor(context.getColor(R.color.bondi_blue));
                    } else {
                        card.setCardBackgroundColor(context.getColor(R.color.white));
                    }
                } else {
                    card.setCardBackgroundColor(context.getColor(R.color.charcoal_grey));
                }
                card.setOnClickListener(new ItemClickListener(helper, cardItem, this, 1));
                break;
            }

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
                PageChangeListener pageChangeListener = new PageChangeListener(carouselItem, this, rtl);

                // A new listener is added on every bind.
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
                SoundBinding soundBinding = (SoundBinding) binding;
                soundBinding.label.setText(soundVibrationItem.text);
                // The row listener takes its arguments in a different order and uses code 4, while
                // the help button gets a ClickHandler with code 0.
                soundBinding.row.setOnClickListener(new ItemClickListener(this, helper, soundVibrationItem, 4));
                soundBinding.helpButton.setOnClickListener(new ClickHandler(helper, 0));
                break;
            }

            default: {
                WeekdaysItem weekdaysItem = (WeekdaysItem) item;
                TextView[] dayViews = (TextView[]) view;
                String[] shortDays = DateFormatSymbols.getInstance().getShortWeekdays();
                // getFirstDayOfWeek() == 1 means Calendar.SUNDAY starts the week. Each dayOrder
                // entry serves both as an index into shortDays and as a bit position in the days
                // mask.
                int[] dayOrder = Calendar.getInstance().getFirstDayOfWeek() == 1 ? ArrayHelper.SUNDAY_FIRST : ArrayHelper.MONDAY_FIRST;

                int length = dayViews.length;

                for (int i = 0; i < length; ++i) {
                    TextView textView = dayViews[i];
                    int day = dayOrder[i];
                    // A day is selected only when its bit is set: day 2 tests mask value 4, so
                    // days = 4 selects just that day.
                    textView.setSelected((weekdaysItem.days & (1 << day)) == (1 << day));
                    dayViews[i].setText(shortDays[dayOrder[i]]);
                    // The tag stores the day number on each view, and all seven views get a
                    // ClickHandler with code 1.
                    dayViews[i].setTag(dayOrder[i]);
                    dayViews[i].setOnClickListener(new ClickHandler(helper, 1));
                }
                break;
            }
        }
    }

    @Override
    public void release() {
        // Only type 0 has something to release: its job is cancelled with a null cause and view is
        // cleared, so a second release does nothing. Other types keep view because the constructor
        // set it and bind still needs it.
        switch (type) {
            case 0: {
                CancellableTask job = (ActiveJob) view;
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
