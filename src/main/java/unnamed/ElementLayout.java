package unnamed;

import java.util.List;

/**
 * A maze for MazeView: its MazeCells row by row (the cell at column x, row y at y * columns + x),
 * and the grid's size.
 */
public final class ElementLayout {
   public final List cells;
   public final int columns;
   public final int rows;

   public ElementLayout(List cells, int columns, int rows) {
      this.cells = cells;
      this.columns = columns;
      this.rows = rows;
   }
}
