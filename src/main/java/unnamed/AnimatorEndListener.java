package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

/**
 * Kind 7: when the player's move animation ends, clears the maze's animator, so that MazeView
 * takes the next move.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final MazeView mazeView;

    public AnimatorEndListener(MazeView mazeView, int kind) {
        this.kind = kind;
        this.mazeView = mazeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        mazeView.animator = null;
    }
}
