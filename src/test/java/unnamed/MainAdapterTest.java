/*
 * Drives MainAdapter under Robolectric the way a RecyclerView would: it adds alarm rows (TipItem)
 * and tip rows (AdItem) to the pool, creates and binds view holders, and reads back the bound
 * views. The pool keeps rows in time-of-day order and replaces a row whose id is already present.
 * Recorded listener calls show which clicks reach the adapter's listener. setUp sets a 24-hour
 * clock in system settings before each test, and one test switches to 12 hours. The last test
 * checks the next-alarm text and the header switcher inflated from the main fragment layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.MainAlarmsBinding;
import com.cyvalor.puzzlealarmclock.databinding.NotificationCardBinding;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main list: its order, its alarm and tip rows, and the header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainAdapterTest {
    /**
     * Day bits start at bit 1 for Sunday, as the header test's formula shows. Monday, Wednesday
     * and Friday are therefore bits 2, 4 and 6: 4 + 16 + 64 = 84.
     */
    private static final int MONDAY_WEDNESDAY_FRIDAY = (1 << 2) | (1 << 4) | (1 << 6);

    /**
     * Each callback appends one line here, so a test can compare the exact sequence of clicks.
     */
    private final List<String> clicks = new ArrayList<>();
    private final WorkListHelper listener = new WorkListHelper() {
        @Override
        public void onItemClick(ActionItem item, View view) {
            // Row clicks record the item id, which is empty for every tip built by tip().
            clicks.add("row " + item.getId());
        }

        @Override
        public void onAlarmActiveClick(TipItem item, View view) {
            clicks.add("switch " + item.getId() + " " + item.active);
        }
    };
    private Context context;
    private MainAdapter adapter;
    private ViewGroup parent;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The adapter formats times by this setting: "24" gives 07:05 with the AM/PM view hidden.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        adapter = new MainAdapter(context, listener, () -> new AdMobInitializer(context));
        // A bare FrameLayout serves as the parent that RecyclerView would pass to
        // onCreateViewHolder.
        parent = new FrameLayout(context);
    }

    private static TipItem alarm(String id, int hour, int minute) {
        // After the days come hour and minute, then 3 and 1, then a power-up name and a game name.
        // The row test shows 3 with Maze producing "Maze and 2 more".
        return new TipItem(id, R.layout.viewholder_main_alarm, "Work", true, MONDAY_WEDNESDAY_FRIDAY,
                hour, minute, 3, 1, "Flashlight", "Maze", -1, -1);
    }

    private static AdItem tip(String key, int hour, int minute, String action) {
        return new AdItem("", R.layout.viewholder_main_tip, "Rate us", key, action, "Do you like it?",
                hour, minute, 1, R.color.charcoal_grey, R.color.white, R.color.bondi_blue);
    }

    private List<String> order() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ActionItem item = adapter.pool.get(i);
            // Tips are listed by tipKey because their ids are all empty.
            ids.add(item instanceof AdItem ? ((AdItem) item).tipKey : item.getId());
        }
        return ids;
    }

    private BaseViewHolder boundRow(int position) {
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points,
        // which call onCreateViewHolder and onBindViewHolder, so the adapter runs as it would on
        // screen.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsGoByTimeOfDayAndATipFollowsItsAlarm() {
        adapter.addToPool(alarm("b", 8, 0));
        adapter.addToPool(alarm("a", 7, 0));
        adapter.addToPool(tip("RATE", 7, 1, "Rate"));
        adapter.addToPool(alarm("c", 7, 0));

        // Worked: a and c, both at 7:00, keep their insertion order. RATE at 7:01 comes next, and
        // b at 8:00 comes last.
        assertEquals(List.of("a", "c", "RATE", "b"), order());
        // findInPool returns the first pooled item whose layout is any of those given, here the
        // tip at index 2. With only the ad banner layout given, nothing matches.
        assertSame(adapter.pool.get(2), adapter.findInPool(R.layout.viewholder_main_tip, R.layout.viewholder_main_ad_banner));
        assertNull(adapter.findInPool(R.layout.viewholder_main_ad_banner));
    }

    @Test
    public void anAlarmWhoseTimeChangedKeepsItsRowAtItsEarlierTime() {
        adapter.addToPool(alarm("a", 7, 0));
        adapter.addToPool(alarm("b", 8, 0));
        TipItem moved = alarm("a", 9, 30);
        // With the picked time set to the old 7:00, adding the moved alarm returns index 0. It
        // replaces a where it stands instead of going past b at 8:00.
        moved.pickedHour = 7;
        moved.pickedMinute = 0;

        assertEquals(0, adapter.addToPool(moved));

        assertEquals(List.of("a", "b"), order());
        assertSame(moved, adapter.pool.get(0));
        // Removing the replacing object succeeds and leaves only b, so the old a is gone from the
        // pool.
        assertTrue(adapter.pool.remove(moved));
        assertEquals(List.of("b"), order());
    }

    @Test
    public void anAlarmRowShowsItsTimeNameDaysGamesPowerUpsAndSwitch() {
        TipItem item = new TipItem("a", R.layout.viewholder_main_alarm, "Work", false,
                MONDAY_WEDNESDAY_FRIDAY, 7, 5, 3, 1, "Flashlight", "Maze", -1, -1);
        adapter.addToPool(item);

        AlarmItemBinding row = (AlarmItemBinding) boundRow(0).binding;

        // Zero-padded under the 24-hour setting from setUp, with the postfix view hidden.
        assertEquals("07:05", row.timeView.getText().toString());
        assertEquals(View.GONE, row.timePostfixView.getVisibility());
        // Name and days are joined by a middle dot, and the days are abbreviated and
        // comma-separated.
        assertEquals("Work · Mon, Wed, Fri", row.nameView.getText().toString());
        assertEquals("Maze and 2 more", row.gamesView.getText().toString());
        assertEquals("Flashlight", row.powerupsView.getText().toString());
        assertFalse(row.activeSwitch.isChecked());
    }

    @Test
    public void aOneTimeAlarmWithoutGamesShowsItsNameAndNoGames() {
        // Set to 12 hours before the row is bound, so 19:05 shows as 7:05, with PM in its own
        // view.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        // Days 0 leaves the name alone on its line. Counts of 0 with empty names give "No games"
        // and "No power-ups".
        adapter.addToPool(new TipItem("a", R.layout.viewholder_main_alarm, "Nap", true, 0, 19, 5,
                0, 0, "", "", -1, -1));

        AlarmItemBinding row = (AlarmItemBinding) boundRow(0).binding;

        assertEquals("7:05", row.timeView.getText().toString());
        assertEquals("PM", row.timePostfixView.getText().toString());
        assertEquals("Nap", row.nameView.getText().toString());
        assertEquals("No games", row.gamesView.getText().toString());
        assertEquals("No power-ups", row.powerupsView.getText().toString());
        assertTrue(row.activeSwitch.isChecked());
    }

    @Test
    public void aTipRowShowsItsActionOnlyWhenItHasOne() {
        adapter.addToPool(tip("RATE", 7, 1, "Rate"));
        BaseViewHolder holder = boundRow(0);
        NotificationCardBinding row = (NotificationCardBinding) holder.binding;

        assertEquals("Rate us", row.titleView.getText().toString());
        assertEquals("Do you like it?", row.bodyView.getText().toString());
        assertEquals(View.VISIBLE, row.clickToActionButton.getVisibility());
        assertEquals("Rate", row.clickToActionButton.getText().toString());
        // The click reaches onItemClick with the tip's empty id.
        row.clickToActionButton.performClick();
        assertEquals(List.of("row "), clicks);

        // Tips all have the id "", so a second tip takes the first one's row.
        adapter.addToPool(tip("ONBOARDING", 8, 1, ""));
        assertEquals(List.of("ONBOARDING"), order());
        // Rebinding the same holder to the replacing tip, whose action is empty, hides the button.
        // Binding sets the button's visibility each time rather than keeping the earlier VISIBLE.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, row.clickToActionButton.getVisibility());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aLayoutThatIsNoMainRowIsRefused() {
        // The main list has no row for viewholder_card, and creating a holder for it throws.
        adapter.onCreateViewHolder(parent, R.layout.viewholder_card);
    }

    @Test
    public void theHeaderShowsTheNextAlarmOrAText() {
        // The header layout is inflated under a Material Components theme instead of setUp's
        // AppCompat one.
        Context themed = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        MainAlarmsBinding screen = new MainAlarmsBinding(
                LayoutInflater.from(themed).inflate(R.layout.fragment_main, null, false));
        // Two days ahead: the text names the day.
        LocalDateTime inTwoDays = LocalDateTime.now().plusDays(2);
        // Worked: if the day two days ahead is a Wednesday, getValue gives 3, 3 % 7 + 1 = 4, and
        // the bit is 1 << 4 = 16. A Sunday gives 7 % 7 + 1 = 1.
        int weekDays = 1 << (inTwoDays.getDayOfWeek().getValue() % 7 + 1);
        NextAlarmLabel next = new NextAlarmLabel(inTwoDays.getHour(), inTwoDays.getMinute(), weekDays, "a");
        String dayName = inTwoDays.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault());

        assertEquals("Next alarm on " + dayName, next.getNextAlarmText(themed));
        assertEquals("a", next.alarmId);
        // On the displayed page, the time goes to the first TextView of the page's first child
        // group, and the label goes to the page's second child.
        screen.switcher.setTime(7, 5, next.getNextAlarmText(themed));
        ViewGroup page = (ViewGroup) screen.switcher.getChildAt(screen.switcher.getDisplayedChild());
        assertEquals("07:05", ((TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Next alarm on " + dayName, ((TextView) page.getChildAt(1)).getText().toString());

        // A label-only NextAlarmLabel has no alarm id and an empty next-alarm text. Its label is
        // shown through showPlaceholder, whose current view is then the TextView itself.
        NextAlarmLabel none = new NextAlarmLabel("No alarm");
        assertNull(none.alarmId);
        assertEquals("", none.getNextAlarmText(themed));
        screen.switcher.showPlaceholder(none.label);
        assertEquals("No alarm", ((TextView) screen.switcher.getCurrentView()).getText().toString());
    }
}
