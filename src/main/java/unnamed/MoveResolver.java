package unnamed;

/**
 * Maps a swipe to the move a MazeView makes: 0 left, 1 up, 2 down, 3 right.
 */
public interface MoveResolver {
    int resolve(int move);
}
