/*
 * Implements two puzzle games behind one GameResult, selected by kind: a memory cards game (kind
 * 0) and a maze game (kind 1). bindView must run before buildBoard and startGame, because it
 * creates the adapter or maze view held in board. For cards, buildBoard must also precede
 * startGame. buildBoard chooses the cards to remember or carves a maze, and startGame fills the
 * card grid or starts an optional timer. The four untyped fields hold different objects per kind.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.ViewMazeBinding;
import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Stack;

public final class DifficultyGame extends GameResult implements WinCallback {

    /**
     * Kind 0: the GameItemAdapter set in bindView. Kind 1: the MazeView from the binding, which
     * buildBoard fills.
     */
    public Object board;
    /**
     * 0 for cards and 1 for maze; set by the constructor and read by every switch below.
     */
    public final int kind;
    /**
     * Kind 0: the list of chosen card indices. Kind 1: the maze body TextView.
     */
    public Object items;
    /**
     * Kind 0: a LinkedHashSet created empty. Kind 1: the GestureHelper created in bindView.
     */
    public Object selection;
    /**
     * Kind 0: the CardCallback given to the adapter. Kind 1: the blink Animator aimed at the body
     * text.
     */
    public Object callback;

    /**
     * Builds the cards game; its list and callback exist before bindView, so buildBoard can fill
     * items at any point.
     */
    public DifficultyGame(String str, AppSettings appSettings) {
        super("cards", difficultyLevel(str), str);
        this.kind = 0;
        this.items = new ArrayList();
        this.selection = new LinkedHashSet();
        this.callback = new CardCallback(this, 0);
    }

    // Value handed to the base game for the given difficulty
    private static int difficultyLevel(String str) {
        switch (str) {
            case "easy":
                return 25;
            case "medium":
                return 25;
            case "hard":
                return 30;
            // Any other string is reported, and construction does not complete.
            default:
                ErrorLog.report("no such difficulty:".concat(str));
                throw null;
        }
    }

    @Override // unnamed.GameResult
    public final int getLayoutId() {
        // Each kind inflates its own layout, and bindView casts the binding to match it.
        switch (this.kind) {
            case 0:
                return R.layout.view_cards;
            default:
                return R.layout.view_maze;
        }
    }

    @Override // unnamed.GameResult
    public final void bindView(HostActivity fragment, BindingBase bindingBase) {
        switch (this.kind) {
            case 0:
                CardsBinding cardsBinding = (CardsBinding) bindingBase;
                this.board = new GameItemAdapter(fragment, (CardCallback) this.callback);
                // 20 spans per row; the card items added in startGame carry span 5 or 4 to fit
                // this width.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(20);
                gridLayoutManager.K = new CardSpanLookup(this, 0);
                RecyclerView recyclerView = cardsBinding.recyclerView;
                recyclerView.setLayoutManager(gridLayoutManager);
                GameItemAdapter gameItemAdapter = (GameItemAdapter) this.board;
                recyclerView.setAdapter(gameItemAdapter);
                return;
            default:
                ViewMazeBinding binding = (ViewMazeBinding) bindingBase;
                MazeView mazeView = binding.mazeView;
                this.board = mazeView;
                TextView mazeBody = binding.mazeBody;
                this.items = mazeBody;
                // The blink animation targets the maze body text, which items now holds.
                Animator loadAnimator = AnimatorInflater.loadAnimator(fragment, R.animator.blink);
                this.callback = loadAnimator;
                loadAnimator.setTarget((TextView) this.items);
                this.selection = new GestureHelper(fragment, new MazeGestureListener(this));
                binding.touchPad.setOnTouchListener(new GameTouchListener(this, 1));
                return;
        }
    }

    @Override // unnamed.GameResult
    public final void buildBoard(HostActivity activity) {
        MazeSize mazeSize;
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.items;
                int picked = 0;
                // Pick random card indices until the difficulty's count is reached
                loop0:
                while (true) {
                    int target;
                    // Distinct indices are drawn from 0 to getCardCount() - 1: 4 of 16 for easy, 7
                    // of 25 for medium and 11 of 25 for hard.
                    switch (this.difficulty) {
                        case "easy":
                            target = 4;
                            break;
                        case "medium":
                            target = 7;
                            break;
                        case "hard":
                            target = 11;
                            break;
                        default:
                            break loop0;
                    }
                    if (target == picked) {
                        return;
                    }
                    int nextInt = this.random.nextInt(getCardCount());
                    // A repeated index is drawn again without being counted, which keeps the picks
                    // distinct; the first pick skips the check because items starts empty.
                    if (picked != 0 && arrayList.contains(nextInt)) {
                        continue;
                    }
                    arrayList.add(Integer.valueOf(nextInt));
                    picked++;
                }
                // Reached only for an unknown difficulty, which adds no further indices.
                ErrorLog.report("no such difficulty:".concat(this.difficulty));
                return;
            default:
                // The maze is square: 7, 10 or 13 cells per side, by difficulty.
                switch (this.difficulty) {
                    case "easy":
                        mazeSize = new MazeSize(7, 7);
                        break;
                    case "medium":
                        mazeSize = new MazeSize(10, 10);
                        break;
                    case "hard":
                        mazeSize = new MazeSize(13, 13);
                        break;
                    default:
                        ErrorLog.report("no such difficulty:".concat(this.difficulty));
                        return;
                }
                // board must already hold the MazeView set by bindView.
                MazeView mazeView = (MazeView) this.board;
                CollectionsHelperHolder collectionsHelperHolder = CollectionsHelper.emptyIterator;
                Object[] cellArray = new Object[4];
                int row = 0;
                int count = 0;
                int width;
                int height;
                while (true) {
                    width = mazeSize.width;
                    height = mazeSize.height;
                    if (row >= height) {
                        break;
                    }
                    for (int column = 0; column < width; column++) {
                        // Cells are created row by row, so the cell at (x, y) sits at index y *
                        // width + x.
                        MazeCell cell = new MazeCell(column, row, new ArrayList(), new ArrayList());
                        // When ArrayCapacity.expanded returns more than the current length, the
                        // array is copied into a larger one before the cell is stored.
                        int capacity = ArrayCapacity.expanded(cellArray.length, count + 1);
                        if (capacity > cellArray.length || 0 != 0) {
                            cellArray = Arrays.copyOf(cellArray, capacity);
                        }
                        cellArray[count] = cell;
                        count++;
                    }
                    row++;
                }
                ActionSet cellList = CollectionsHelper.fromArray(count, cellArray);
                CollectionsHelperHolder it = cellList.listIterator(0);
                // Link every cell to its horizontal and vertical neighbours
                while (it.hasNext()) {
                    MazeCell cell = (MazeCell) it.next();
                    int x = cell.x;
                    ArrayList neighbors = cell.neighbors;
                    int y = cell.y;
                    // For example, with width 7 the cell (3, 2) has index 17 and gets neighbours
                    // 18, 16, 24 and 10. The edge checks keep border cells from wrapping into the
                    // next row.
                    if (x != width - 1) {
                        neighbors.add((MazeCell) cellList.get((y * width) + x + 1));
                    }
                    if (x != 0) {
                        neighbors.add((MazeCell) cellList.get((y * width) + x - 1));
                    }
                    if (y != height - 1) {
                        neighbors.add((MazeCell) cellList.get(((y + 1) * width) + x));
                    }
                    if (y != 0) {
                        neighbors.add((MazeCell) cellList.get(((y - 1) * width) + x));
                    }
                }
                // Carve passages with a randomized depth-first search back to the start cell
                ArrayList visited = new ArrayList();
                Stack stack = new Stack();
                // The walk starts at index 0, the cell (0, 0).
                MazeCell current = (MazeCell) cellList.get(0);
                visited.add(current);
                do {
                    ArrayList candidates = new ArrayList();
                    ArrayList neighbors = current.neighbors;
                    int size = neighbors.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = neighbors.get(i);
                        i++;
                        MazeCell neighbor = (MazeCell) obj;
                        if (!visited.contains(neighbor)) {
                            candidates.add(neighbor);
                        }
                    }
                    MazeCell next;
                    // Only unvisited neighbours qualify, so every new link reaches a cell that had
                    // none, and the passages never form a loop.
                    if (candidates.isEmpty()) {
                        next = null;
                    } else {
                        next = (MazeCell) candidates.get(MazeSize.random.nextInt(candidates.size()));
                    }
                    if (next != null) {
                        // The cell is pushed before the walk moves on, so a dead end can backtrack
                        // to it.
                        stack.push(current);
                        current.links.add(next);
                        next.links.add(current);
                        visited.add(next);
                        current = next;
                    } else if (stack.size() > 0) {
                        Object pop = stack.pop();
                        current = (MazeCell) pop;
                    }
                } while (current.x != ((MazeCell) cellList.get(0)).x || current.y != ((MazeCell) cellList.get(0)).y);
                // The loop ends once the walk, backtracking included, is back on the start cell.
                // The linked grid then goes to the view, and this game becomes its win callback.
                mazeView.setMaze(new MazeModel(cellList, width, height));
                ((MazeView) this.board).setWinCallback(this);
                return;
        }
    }

    @Override // unnamed.GameResult
    public final void startGame(HostActivity activity) {
        switch (this.kind) {
            case 0:
                // Phase is 0 while the grid is filled and is set to 1 before the card task is
                // launched.
                this.phase = 0;
                GameHost gameHost = this.host;
                if (gameHost != null) {
                    gameHost.setTitle(R.string.label_alarm_memorize);
                }
                int cardCount = getCardCount();
                for (int i2 = 0; i2 < cardCount; i2++) {
                    // Cards are added only while the game is active, so a game that stops midway
                    // leaves the grid partly filled.
                    if (isActive()) {
                        ItemAdapter adapter = (GameItemAdapter) this.board;
                        String valueOf = String.valueOf(i2);
                        // Cards whose index buildBoard chose are flagged, so for cards buildBoard
                        // must already have run.
                        boolean contains = ((ArrayList) this.items).contains(i2);
                        // In the 20-span grid, span 5 puts easy's 16 cards in rows of 4 (4 by 4),
                        // and span 4 puts 25 cards in rows of 5 (5 by 5).
                        int span = Checks.areEqual(this.difficulty, "easy") ? 5 : 4;
                        adapter.addItem(new CardItem(valueOf, R.layout.viewholder_card, span, contains, true));
                    }
                }
                this.phase = 1;
                ItemAdapter itemAdapter = (GameItemAdapter) this.board;
                ItemArray itemArray = itemAdapter.items;
                // The adapter's current items are copied, so the launched task gets its own array
                // of the cards.
                Object[] copyOfRange = Arrays.copyOfRange(itemArray.elements, 0, itemArray.size);
                List list = CollectionUtils.toList(ArrayHelpers.asList(copyOfRange));
                AnimationRunner.launch(this.scope, null, null, new SuspendTask(this, list, null, 11), 3);
                return;
            default:
                GameHost gameHost2 = this.host;
                if (gameHost2 != null) {
                    gameHost2.setTitle(R.string.maze_control_suggestion);
                }
                GameHost gameHost3 = this.host;
                if (gameHost3 != null) {
                    // Progress starts before the difficulty is checked, so it runs even for easy,
                    // which gets no timer.
                    gameHost3.startProgress(this);
                }
                long x = 0;
                String str = this.difficulty;
                // The switch dispatches on the string's hash and confirms with equals; an unknown
                // difficulty is reported and no timer starts.
                switch (str.hashCode()) {
                    case -1078030475:
                        if (str.equals("medium")) {
                            // Medium passes 8 and hard 6 to MazeTimer.
                            x = 8L;
                            break;
                        }
                        ErrorLog.report("no such difficulty:".concat(this.difficulty));
                        return;
                    case 3105794:
                        if (str.equals("easy")) {
                            x = Long.MAX_VALUE;
                            break;
                        }
                        ErrorLog.report("no such difficulty:".concat(this.difficulty));
                        return;
                    case 3195115:
                        if (str.equals("hard")) {
                            x = 6L;
                            break;
                        }
                        ErrorLog.report("no such difficulty:".concat(this.difficulty));
                        return;
                    default:
                        ErrorLog.report("no such difficulty:".concat(this.difficulty));
                        return;
                }
                // Long.MAX_VALUE means no timer is started
                if (x != Long.MAX_VALUE) {
                    AnimationRunner.launch(this.scope, null, null, new MazeTimer(this, x, null), 3);
                    return;
                }
                return;
        }
    }

    public int getCardCount() {
        // Card count per difficulty: 16 for easy and 25 for medium and hard. It bounds the random
        // indices in buildBoard and the cards added in startGame.
        String str = this.difficulty;
        switch (str.hashCode()) {
            case -1078030475:
                if (str.equals("medium")) {
                    return 25;
                }
                break;
            case 3105794:
                if (str.equals("easy")) {
                    return 16;
                }
                break;
            case 3195115:
                if (str.equals("hard")) {
                    return 25;
                }
                break;
        }
        // An unknown difficulty is reported and yields 0 cards.
        ErrorLog.report("no such difficulty:" + this.difficulty);
        return 0;
    }

    /**
     * Builds the maze game; board, items, selection and callback stay null until bindView sets
     * them.
     */
    public DifficultyGame(String str, int i, String str2) {
        super(str, i, str2);
        this.kind = 1;
    }
}
