package unnamed;

import java.util.Random;

/**
 * A maze grid's size in cells, and the random source the maze generator draws from.
 */
public final class MazeSize {
    public static final Random random = new Random();

    public final int columns;
    public final int rows;

    public MazeSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
