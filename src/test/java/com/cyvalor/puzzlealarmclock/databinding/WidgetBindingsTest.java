package com.cyvalor.puzzlealarmclock.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ElementLayout;
import unnamed.MazeCell;

/**
 * The widget bindings over their layouts: each layout inflates with the views its binding casts,
 * an included layout gets its own binding, and the maze draws its walls and walks its corridors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's own Application is not in the build yet.
@Config(application = android.app.Application.class)
public class WidgetBindingsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);

    private View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @Test
    public void editScreenBinding() {
        CollapsingListBinding binding = new CollapsingListBinding(inflate(R.layout.fragment_edit));
        assertNotNull(binding.appBar);
        assertNotNull(binding.collapsingToolbar);
        assertNotNull(binding.toolbar);
        assertNotNull(binding.closestAlarmContainer);
        assertNotNull(binding.time);
        assertNotNull(binding.time12HourPostfix);
        assertNotNull(binding.name);
        assertNotNull(binding.list);
        assertNotNull(binding.ad);
        assertNotNull(binding.progress);
    }

    @Test
    public void qrBinding() {
        CameraUnlockBinding binding = new CameraUnlockBinding(inflate(R.layout.view_qr));
        assertNotNull(binding.cameraPreview);
        assertNotNull(binding.progressBar);
        assertNotNull(binding.unlockButton);
        assertNotNull(binding.flashlightContainer);
        assertNotNull(binding.flashlightSwitch);
        assertNull(binding.cameraPreview.cameraSource);
    }

    @Test
    public void scanScreenIncludesTheGameFrame() {
        View root = inflate(R.layout.fragment_scan);
        GameHostBinding binding = new GameHostBinding(root);
        assertNotNull(binding.viewGame);
        assertSame(binding, binding.viewGame.containingBinding);
        assertNotNull(binding.viewGame.timerView);
        assertNotNull(binding.viewGame.titleView);
        assertNotNull(binding.viewGame.gameViewContainer);
        assertSame(binding, root.getTag(R.id.dataBinding));
        binding.executePendingBindings();
        assertTrue(!binding.hasPendingBindings());
    }

    /** A 3 x 3 maze with one path: along the top row, down the right column, then left and down. */
    private static ElementLayout maze() {
        List<MazeCell> cells = new ArrayList<>();
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                cells.add(new MazeCell(x, y, new ArrayList(), new ArrayList()));
            }
        }
        int[][] joins = {{0, 1}, {1, 2}, {2, 5}, {5, 4}, {4, 3}, {3, 6}, {6, 7}, {7, 8}};
        for (int[] join : joins) {
            cells.get(join[0]).passages.add(cells.get(join[1]));
            cells.get(join[1]).passages.add(cells.get(join[0]));
        }
        // Last cell is the goal.
        return new ElementLayout(cells, 3, 3);
    }

    @Test
    public void mazeDrawsWallsAndWalksCorridors() {
        MazeBinding binding = new MazeBinding(inflate(R.layout.view_maze));
        MazeView mazeView = binding.maze;
        assertNotNull(binding.mazeBody);
        assertNotNull(binding.touchPad);
        ElementLayout maze = maze();
        mazeView.setMaze(maze);
        final boolean[] won = {false};
        mazeView.setWinCallback(() -> won[0] = true);

        // 3 cells and 4 walls of 0.1 cell: 340 px gives cells of 100 px and walls of 10 px.
        mazeView.measure(View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(340, mazeView.getMeasuredWidth());
        assertEquals(340, mazeView.getMeasuredHeight());
        mazeView.layout(0, 0, 340, 340);
        Bitmap bitmap = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        mazeView.draw(new Canvas(bitmap));

        int wall = 0xFFFFFFFF;
        int floor = context.getColor(R.color.ebony_clay);
        // Between (0,0) and (1,0) there is a passage.
        assertEquals(floor, bitmap.getPixel(115, 30));
        // Below (0,0) a wall, below (2,0) a passage, below (1,1) a wall.
        assertEquals(wall, bitmap.getPixel(30, 115));
        assertEquals(floor, bitmap.getPixel(250, 115));
        assertEquals(wall, bitmap.getPixel(170, 225));
        // The border.
        assertEquals(wall, bitmap.getPixel(3, 170));

        // Right runs the whole top corridor to the bend at (2,0).
        mazeView.movePlayer(3);
        assertEquals(2, mazeView.currentCell.x);
        assertEquals(0, mazeView.currentCell.y);
        // Only one move at a time: the animator is still running.
        mazeView.movePlayer(2);
        assertEquals(0, mazeView.currentCell.y);
        mazeView.animator.end();
        mazeView.movePlayer(2);
        assertEquals(1, mazeView.currentCell.y);
        mazeView.animator.end();
        mazeView.movePlayer(0);
        mazeView.animator.end();
        mazeView.movePlayer(2);
        mazeView.animator.end();
        assertEquals(0, mazeView.currentCell.x);
        assertEquals(2, mazeView.currentCell.y);
        mazeView.movePlayer(3);
        mazeView.animator.end();
        assertSame(maze.cells.get(8), mazeView.currentCell);
        // The player's sprite moved with it, from the middle of (0,0) at 60 px by two cells and
        // two walls right and down.
        assertEquals(60f + 2 * 110f, mazeView.playerRect.centerX(), 0.5f);
        assertEquals(60f + 2 * 110f, mazeView.playerRect.centerY(), 0.5f);
        assertTrue(!won[0]);
        // The win is posted to the view, which runs it once the view is in a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(binding.touchPad);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(won[0]);
    }
}
