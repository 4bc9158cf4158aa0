package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Random;

/**
 * A wake-up game, shown by the alarm screen (its GameHost) in the screen's game container. The
 * host inflates getLayoutId into the container and drives the game: bind, then fragment is set,
 * then start and onResume; onUnbind when the game leaves the screen (pause, success, failure);
 * onNewIntent for the intents the activity receives (an NFC tag). The game reports back to
 * fragment: its title, the start of the timer, success (onWin, or showSuccess with the scanned
 * tag) and failure. progress counts the seconds the host's timer has run, up to maxProgress.
 */
public abstract class AlarmModule {
    public final String gameId;
    public final int maxProgress;
    public final String difficulty;
    public final Random random;
    public int progress;
    public GameHost fragment;
    public ViewBinding binding;
    public View rootView;

    public AlarmModule(String gameId, int maxProgress, String difficulty) {
        this(gameId, maxProgress, difficulty, new Random());
    }

    public AlarmModule(String gameId, int maxProgress, String difficulty, Random random) {
        this.gameId = gameId;
        this.maxProgress = maxProgress;
        this.difficulty = difficulty;
        this.random = random;
    }

    public abstract int getLayoutId();

    /**
     * Keeps the binding of the inflated layout, lets the game find its views, then makes the
     * round (the cards to remember, the maze).
     */
    public final void bind(Activity activity, ViewBinding binding) {
        this.binding = binding;
        this.rootView = binding.getRoot();
        onBind(activity, binding);
        generate(activity);
    }

    public abstract void onBind(Activity activity, ViewBinding binding);

    public void generate(Activity activity) {
    }

    public void start(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    /**
     * The game has left the screen: from now on it reports nothing to the host.
     */
    public void onUnbind(Activity activity) {
        this.fragment = null;
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Solved (a WinCallback for the games that have one): the host shows success.
     */
    public void onWin() {
        GameHost host = this.fragment;
        if (host != null) {
            host.showSuccess(this, null);
        }
    }
}
