package unnamed;

import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.api.models.TagModel;

/**
 * The alarm screen as a running game sees it (AlarmModule.fragment): the title above the game,
 * the timer whose ticks fill the game's progress, and where a round ends. showSuccess takes the
 * tag that was scanned, or null.
 */
public interface GameHost {
    void setTitle(int resId);

    TextView getTitleView();

    void startTimer(AlarmModule game);

    void showSuccess(AlarmModule game, TagModel tag);

    void showFailure(AlarmModule game);

    void closeScreen();
}
