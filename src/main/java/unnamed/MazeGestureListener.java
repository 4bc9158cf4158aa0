/*
 * Turns fling gestures into MazeView.movePlayer calls on the host GameItem's maze view, and
 * accepts every down event. The axis with the larger speed decides the move: rightward 3, leftward
 * 0, downward 2, upward 1. This uses Android's screen axes, where positive y points down.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

import kotlin.jvm.internal.Intrinsics;

public final class MazeGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final GameItem host;

	public MazeGestureListener(GameItem gameItem) {
		this.host = gameItem;
	}

	@Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
	public final boolean onDown(MotionEvent motionEvent) {
		motionEvent.getClass();
		return true;
	}

	@Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
		motionEvent2.getClass();
		// Horizontal wins only when strictly faster, so equal speeds such as 500 and -500 go to
		// the vertical branch.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			GameItem gameItem = this.host;
			if (velocityX > 0.0f) {
				MazeView mazeView = (MazeView) gameItem.mazeView;
				if (mazeView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mazeView");
					throw null;
				}
				mazeView.movePlayer(3);
			} else {
				MazeView mazeView2 = (MazeView) gameItem.mazeView;
				if (mazeView2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mazeView");
					throw null;
				}
				mazeView2.movePlayer(0);
			}
			return true;
		}
		GameItem gameItem2 = this.host;
		// A zero vertical speed counts as upward and moves with 1; every fling is reported as
		// handled.
		if (velocityY > 0.0f) {
			MazeView mazeView3 = (MazeView) gameItem2.mazeView;
			if (mazeView3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mazeView");
				throw null;
			}
			mazeView3.movePlayer(2);
		} else {
			MazeView mazeView4 = (MazeView) gameItem2.mazeView;
			if (mazeView4 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mazeView");
				throw null;
			}
			mazeView4.movePlayer(1);
		}
		return true;
	}
}
