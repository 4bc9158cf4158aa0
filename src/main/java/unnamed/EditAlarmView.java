package unnamed;

import java.util.List;

import kotlin.Pair;

/**
 * What AlarmEditPresenter asks of the alarm edit screen (EditAlarmFragment) beyond its list: the
 * alarm's time and name in the app bar, the time picker, the snooze-limit choice and the banner.
 */
public interface EditAlarmView {
    void updateTime(int hour, int minute);

    void showName(String name);

    void showTimePicker();

    void showSnoozeLimitDialog(List<Pair<Integer, String>> intervals);

    void hideAdView();

    void loadBannerAd();
}
