package unnamed;

/**
 * Told once the player of a MazeView reaches the goal, the maze's last cell.
 */
public interface WinCallback {
    void onWin();
}
