package unnamed;

import java.util.ArrayList;

/**
 * One cell of a maze grid at column x, row y: neighbours are the cells beside it in the grid (up
 * to four), passages those it is joined to with no wall between, which the maze generator carves
 * and MazeView draws and walks.
 */
public final class MazeCell {
    public final int x;
    public final int y;
    public final ArrayList neighbours;
    public final ArrayList passages;

    public MazeCell(int x, int y, ArrayList neighbours, ArrayList passages) {
        this.x = x;
        this.y = y;
        this.neighbours = neighbours;
        this.passages = passages;
    }

    /**
     * The cell joined to this one at (x + dx, y + dy), or null when a wall is in the way.
     */
    public final MazeCell neighbour(int dx, int dy) {
        for (Object passage : passages) {
            MazeCell cell = (MazeCell) passage;
            if (cell.x == x + dx && cell.y == y + dy) {
                return cell;
            }
        }
        return null;
    }
}
