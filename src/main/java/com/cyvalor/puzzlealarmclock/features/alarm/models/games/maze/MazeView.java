/*
 * Draws a grid maze and slides a player icon through it toward a goal icon in the last cell.
 * setMaze supplies the grid and puts the player in its first cell. onDraw derives the cell and
 * wall sizes from the view width and places both icons on the first draw. movePlayer maps a
 * direction through the current MoveResolver, follows the corridor with walkCorridor and hands the
 * pixel offset to animateMove. The animator field is shared state: while it is set, new moves are
 * ignored, and reaching the last cell posts a delayed task.
 */
package com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cyvalor.puzzlealarmclock.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.MazeCell;
import unnamed.ElementLayout;
import unnamed.MoveResolver;
import unnamed.WinCallback;
import unnamed.AnimatorEndListener;
import unnamed.ViewRunnable;
import unnamed.RectMoveUpdateListener;

public final class MazeView extends View {
    
    /**
     * Wall colour; it also fills the whole view before the inset background is drawn, so the outer
     * border appears in it.
     */
    public final Paint wallPaint;
    public final Paint backgroundPaint;
    /**
     * Maps incoming direction codes before movePlayer switches on them; either static resolver, or
     * any other one, may be set.
     */
    public MoveResolver moveResolver;
    public ElementLayout maze;
    /**
     * Written by onDraw and read by animateMove, together with wallWidth, so the pixel length of a
     * move comes from the last draw.
     */
    public float cellSize;
    public float wallWidth;
    /**
     * Pixel box of the player icon. onDraw builds it the first time it is null, and the animation
     * listeners then move it in place.
     */
    public RectF playerRect;
    public RectF goalRect;
    /**
     * Logical position. setMaze sets it to the first cell, and a move sets it to the corridor's
     * end as soon as the move starts, before the animation finishes.
     */
    public MazeCell currentCell;
    public WinCallback winCallback;
    /**
     * Non-null while a move runs; in that state movePlayer returns at once.
     */
    public ValueAnimator animator;
    
    public final Drawable goalDrawable;
    
    public final Drawable playerDrawable;
    
    public static final AccelerateDecelerateInterpolator sharedInterpolator;
    public static final MoveResolver defaultMoveResolver;
    public static final MoveResolver alternateMoveResolver;
    
    static {
        sharedInterpolator = new AccelerateDecelerateInterpolator();
        // Passes codes through unchanged: 0 left, 1 up, 2 down, 3 right, matching walkCorridor's
        // steps.
        defaultMoveResolver = move -> move;
        // Mirrored controls: left and right swap, and so do up and down.
        alternateMoveResolver = move -> 3 - move;
    }
    
    public MazeView(Context context) {
        this(context, null);
    }
    
    public MazeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final var player = context.getDrawable(R.drawable.ic_android);
        player.getClass();
        player.setTint(context.getColor(R.color.android_green));
        this.playerDrawable = player;
        final var goal = context.getDrawable(R.drawable.ic_alarm_off);
        goal.getClass();
        goal.setTint(0xFFFFFFFF);
        this.goalDrawable = goal;
        this.moveResolver = defaultMoveResolver;
        final var wallPaint = new Paint();
        wallPaint.setAntiAlias(true);
        wallPaint.setColor(0xFFFFFFFF);
        this.wallPaint = wallPaint;
        final var bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getColor(R.color.ebony_clay));
        this.backgroundPaint = bgPaint;
    }
    
    // Walks from the origin in the given direction until the path ends or reaches a junction.
    public static Pair walkCorridor(MazeCell origin, int direction) {
        // Direction 0 steps x by -1 and direction 3 by +1; direction 1 steps y by -1 (up on
        // screen) and direction 2 by +1. Any other code leaves both at zero.
        final var dx = switch (direction) {
            case 0 -> -1;
            case 3 -> 1;
            default -> 0;
        };
        final var dy = switch (direction) {
            case 1 -> -1;
            case 2 -> 1;
            default -> 0;
        };
        // The junction test runs only after a step, so a move may start from a junction. Example:
        // three steps that end on a cell with three passages return (3, that cell); with no
        // neighbour in that direction the result is (0, origin).
        int distance = 0;
        var point = origin;
        while (point.neighbour(dx, dy) != null) {
            ++distance;
            point = point.neighbour(dx, dy);
            point.getClass();
            if (point.passages.size() > 2) {
                break;
            }
        }
        return new Pair(distance, point);
    }
    
    // region #### Animated Move Implementation ###
    
    public final void movePlayer(int move) {
        // Only one move at a time: a running animator blocks new input.
        if (this.animator != null) {
            return;
        }
        final var maze = this.maze;
        if (maze == null)
            return;
        final var cell = this.currentCell;
        // No moves without a current cell, or once the player stands on the last cell, which is
        // the goal.
        if (cell == null || cell == (MazeCell) CollectionsKt.last(maze.cells))
            return;
        // Each branch turns the step count into a signed cell offset for animateMove; left and up
        // negate it. Resolved codes outside 0 to 3 throw.
        var point = (Pair) switch (this.moveResolver.resolve(move)) {
            case 0 -> {
                final var p = walkCorridor(cell, 0);
                final var dx = (float) ((Number) p.getFirst()).intValue();
                this.animateMove(-dx, 0.0f);
                yield p;
            }
            case 1 -> {
                final var p = walkCorridor(cell, 1);
                final var dy = (float) ((Number) p.getFirst()).intValue();
                this.animateMove(0.0f, -dy);
                yield p;
            }
            case 2 -> {
                final var p = walkCorridor(cell, 2);
                final var dy = (float) ((Number) p.getFirst()).intValue();
                this.animateMove(0.0f, dy);
                yield p;
            }
            case 3 -> {
                final var p = walkCorridor(cell, 3);
                final var dx = (float) ((Number) p.getFirst()).intValue();
                this.animateMove(dx, 0.0f);
                yield p;
            }
            default -> throw new IllegalArgumentException("no such move:");
        };
        // Updated right away, so the win check below sees the corridor's end while the icon is
        // still sliding.
        this.currentCell = (MazeCell) point.getSecond();
        final var currentCell = this.currentCell;
        final var currentMaze = this.maze;
        // Landing on the goal cell posts a task that runs 800 ms later.
        if (currentMaze != null && currentCell == (MazeCell) CollectionsKt.last(currentMaze.cells)) {
            var r = this;
            r.postDelayed(new ViewRunnable(r, 15), 800L);
        }
    }
    
    public final void animateMove(float dx, float dy) {
        final var p = this.playerRect;
        if (p == null) {
            return;
        }
        // The start corner is passed to the update listener along with the rectangle; the last
        // argument is 0 in the x branch and 1 in the y branch.
        final var startY = p.top;
        final var startX = p.left;
        if (dx != 0.0f) {
            // 100 ms per cell, and each step covers one cell plus one wall. With cellSize 100 and
            // wallWidth 10, a dx of 3 runs 300 ms over 330 px.
            final var dur = (int)Math.abs(dx) * 100;
            final var va = ValueAnimator.ofFloat(0.0f, (this.wallWidth + this.cellSize) * dx);
            va.setDuration(dur);
            va.setInterpolator(sharedInterpolator);
            va.addUpdateListener(new RectMoveUpdateListener(p, startX, startY, this, 0));
            this.animator = va;
        }
        // movePlayer passes only one non-zero axis, so only one branch runs; a zero move creates
        // no animator and nothing starts.
        if (dy != 0.0f) {
            final var dur = (int)Math.abs(dy) * 100;
            final var va = ValueAnimator.ofFloat(0.0f, (this.wallWidth + this.cellSize) * dy);
            va.setDuration(dur);
            va.setInterpolator(sharedInterpolator);
            va.addUpdateListener(new RectMoveUpdateListener(p, startX, startY, this, 1));
            this.animator = va;
        }
        final var anim = this.animator;
        if (anim != null) {
            // The end listener is attached before start.
            anim.addListener(new AnimatorEndListener(this, 7));
            anim.start();
        }
    }
    
    // endregion
    
    // region #### Maze Drawing Implementation
    
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        final var maze = (ElementLayout) this.maze;
        if (maze == null)
            return;
        final var cells = maze.cells;
        final var cellCount = maze.columns;
        final var mazeWidth = this.getWidth();
        final var mazeHeight = this.getHeight();
        // The width holds n cells and n + 1 walls, each wall a tenth of a cell, so cell = width /
        // (n + 0.1(n + 1)). For example, 10 columns in 1110 px give cellSize 100 and wallWidth 10.
        final var cellSize = (float) mazeWidth / ((float) cellCount + (float) (cellCount + 1) * 0.1f);
        this.cellSize = cellSize;
        final var wallWidth = cellSize * 0.1f;
        this.wallWidth = wallWidth;
        // Icons are 80% of a cell wide and centred in it.
        final var cellHalf = cellSize * 0.8f / 2.0f;
        final var p = this.wallPaint;
        p.setStrokeWidth(wallWidth);
        // Filling the view in wall colour and then drawing the background inset by one wall width
        // leaves a wall-coloured frame around the maze.
        canvas.drawRect(0.0f, 0.0f, (float) mazeWidth, (float) mazeHeight, p);
        canvas.drawRect((float) this.wallWidth, (float) this.wallWidth, (float) mazeWidth - (float) this.wallWidth, (float) mazeHeight - (float) this.wallWidth, this.backgroundPaint);
        // The player starts in cell (0, 0), whose centre lies on the diagonal, so one coordinate
        // serves for both axes. The rectangle is built only when null, so later draws keep the
        // animated position.
        if (this.playerRect == null) {
            final var x = this.wallWidth + this.cellSize / 2.0f;
            this.playerRect = new RectF(x - cellHalf, x - cellHalf, x + cellHalf, x + cellHalf);
        }
        if (this.goalRect == null) {
            // The goal is the last element, the same cell that movePlayer treats as the win.
            final var target = (MazeCell) CollectionsKt.last(cells);
            // The goal is drawn at column target.x and row target.y.
            final var x = (this.wallWidth + this.cellSize) * target.x + (this.cellSize / 2.0f + this.wallWidth);
            final var y = (this.wallWidth + this.cellSize) * target.y + (this.cellSize / 2.0f + this.wallWidth);
            this.goalRect = new RectF(x - cellHalf, y - cellHalf, x + cellHalf, y + cellHalf);
        }
        final var cellCountY = maze.rows;
        for (int i = 0; i < cellCountY; i++) {
            for (int j = 0; j < cellCount; j++) {
                // Cells are stored row by row, so row i, column j sits at i * columns + j.
                final var corridor = (MazeCell) cells.get(i * cellCount + j);
                final var neighbours = corridor.passages;
                // region [draw right walls]
                MazeCell rightNeighbour = null;
                // A right wall is drawn unless some passage leads to the cell whose x is one
                // greater.
                final int size = neighbours.size();
                for (int k = 0; k < size; k++) {
                    final var neighbour = (MazeCell) neighbours.get(k);
                    if (neighbour.x == corridor.x + 1) {
                        rightNeighbour = neighbour;
                        break;
                    }
                }
                if (rightNeighbour == null) {
                    // The line is centred in the wall gap after column j and spans the cell plus
                    // both adjoining walls, so the corners join.
                    final var wall = (float) (j + 1) * (this.cellSize + (float) this.wallWidth) + (float) this.wallWidth / 2.0f;
                    canvas.drawLine(
                            wall,
                            (cellSize + wallWidth) * i,
                            wall,
                            (cellSize + wallWidth) * i + cellSize + wallWidth * 2.0f,
                            p
                    );
                }
                // endregion
                
                // region [draw bottom walls]
                MazeCell bottomNeighbour = null;
                // Same test downward: a bottom wall is drawn unless a passage leads to the cell
                // whose y is one greater.
                final int size1 = neighbours.size();
                for (int k = 0; k < size1; k++) {
                    final var neighbour = (MazeCell) neighbours.get(k);
                    if (neighbour.y == corridor.y + 1) {
                        bottomNeighbour = neighbour;
                        break;
                    }
                }
                if (bottomNeighbour == null) {
                    final var wall = (float) (i + 1) * (this.cellSize + (float) this.wallWidth) + (float) this.wallWidth / 2.0f;
                    canvas.drawLine(
                            (cellSize + wallWidth) * j,
                            wall,
                            (cellSize + wallWidth) * j + cellSize + wallWidth * 2.0f,
                            wall,
                            p
                    );
                }
                // endregion
            }
        }
        // The goal is drawn before the player, so the player icon covers it where they overlap.
        if (this.goalRect != null) {
            final var left = (int) goalRect.left;
            final var top = (int) goalRect.top;
            final var right = (int) goalRect.right;
            final var bottom = (int) goalRect.bottom;
            final var d = goalDrawable;
            d.setBounds(left, top, right, bottom);
            d.draw(canvas);
        }
        if (this.playerRect != null) {
            final var left = (int) playerRect.left;
            final var top = (int) playerRect.top;
            final var right = (int) playerRect.right;
            final var bottom = (int) playerRect.bottom;
            final var d = playerDrawable;
            d.setBounds(left, top, right, bottom);
            d.draw(canvas);
        }
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes a square of the smaller offered size, so the width-based cell size also fits
        // vertically when rows equal columns.
        final var maxWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        this.setMeasuredDimension(maxWidth, maxWidth);
    }
    
    // endregion
    
    public final MoveResolver getMoveResolver() {
        return this.moveResolver;
    }
    
    public final void setMaze(ElementLayout maze) {
        maze.getClass();
        this.maze = maze;
        // The player starts in the first cell; the player and goal rectangles are not reset here.
        this.currentCell = (MazeCell) maze.cells.get(0);
    }
    
    public final void setMoveResolver(MoveResolver moveResolver) {
        moveResolver.getClass();
        this.moveResolver = moveResolver;
    }
    
    public final void setWinCallback(WinCallback winCallback) {
        winCallback.getClass();
        this.winCallback = winCallback;
    }
}
