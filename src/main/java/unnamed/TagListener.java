package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.TagModel;

/**
 * The alarm games' presenter: a game won or lost (with its seconds), the next game or the end of
 * the alarm, the dismiss and the snooze.
 */
public interface TagListener extends Presenter2 {
    void nextGameOrFinish();

    void dismiss();

    void snooze();

    void onGameWon(AlarmModule game, int seconds, TagModel scannedTag);

    void onGameLost(AlarmModule game, int seconds);
}
