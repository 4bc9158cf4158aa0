package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.MazeBinding;
import com.cyvalor.puzzlealarmclock.features.alarm.models.games.maze.MazeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * One module serves two puzzles, chosen by kind: 0 is the card game and 1 is the maze. The shared
 * fields change type with kind, so every cast must match it.
 */
public final class GameItem extends AlarmModule implements WinCallback {
	// Cards: chosen card indices. Maze: tick subscription.
	public Object pending;
	// Cards: adapter. Maze: maze body text view.
	public Object view;
	// Cards: set. Maze: gesture holder.
	public Object state;
	// Cards: card callback. Maze: blink animator.
	public Object target;
	// Cards: reporter passed to the constructor. Maze: MazeView.
	public Object mazeView;
	// 0 = cards, 1 = maze
	public final int kind;
	// Cards: true while the cards are face down and taps count.
	public boolean guessing;

	/**
	 * Card game. The base value comes from the difficulty, so an unknown difficulty fails here
	 * before any field is set.
	 */
	public GameItem(String str, CrashReporter reporter) {
		super("cards", valueForDifficulty(str, reporter), str);
		this.kind = 0;
		this.mazeView = reporter;
		this.pending = new ArrayList();
		this.state = new LinkedHashSet();
		this.target = new CardsCallback(this);
	}

	/**
	 * Maze. The view fields stay null until onBind, so generate must not run before it.
	 */
	public GameItem(String str, int i, String difficulty) {
		super(str, i, difficulty);
		this.kind = 1;
	}

	// Value passed to the base class for each difficulty.
	private static int valueForDifficulty(String str, CrashReporter reporter) {
		// Both arguments must be non-null, and getClass fails fast on null.
		str.getClass();
		reporter.getClass();
		// The hash only narrows the choice and equals still decides, so another string with the
		// same hash is still rejected. Easy and medium give 25, hard gives 30.
		int difficultyHash = str.hashCode();
		int i;
		if (difficultyHash != -1078030475) {
			if (difficultyHash != 3105794) {
				if (difficultyHash == 3195115 && str.equals("hard")) {
					i = 30;
				}
				else {
					Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
					// Keeps this path from ever returning a value.
					throw null;
				}
			}
			else if (str.equals("easy")) {
				i = 25;
			}
			else {
				Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
				throw null;
			}
		}
		else if (str.equals("medium")) {
			i = 25;
		}
		else {
			Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
			throw null;
		}
		return i;
	}

	@Override
	public void onUnbind(Activity activity) {
		switch (this.kind) {
			case 0:
				super.onUnbind(activity);
				return;
			default:
				super.onUnbind(activity);
				// This is null if start never ran or on easy, which has no timer. The isDisposed
				// check avoids disposing twice.
				Disposable subscription = (Disposable)this.pending;
				if (subscription == null) {
					return;
				}

				if (subscription.isDisposed()) {
					return;
				}

				Disposable subscription2 = (Disposable)this.pending;
				if (subscription2 != null) {
					subscription2.dispose();
				}

				return;
		}
	}

	// View methods
	@Override
	public final int getLayoutId() {
		switch (this.kind) {
			case 0:
				return R.layout.view_cards;
			default:
				return R.layout.view_maze;
		}
	}

	@Override
	public final void onBind(Activity activity, ViewBinding binding) {
		int kind = this.kind;
		switch (kind) {
			case 0:
				CardsViewBinding cardsBinding = (CardsViewBinding)binding;
				cardsBinding.getClass();
				this.view = new GameItemAdapter(activity, (CardsCallback)this.target);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 20);
				gridLayoutManager.setSpanSizeLookup(new CardsSpanLookup(this));
				RecyclerView recyclerView = cardsBinding.recyclerView;
				recyclerView.setLayoutManager(gridLayoutManager);
				GameItemAdapter adapter = (GameItemAdapter)this.view;
				// The adapter was assigned just above, so this is the normal path.
				if (adapter != null) {
					recyclerView.setAdapter(adapter);
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("adapter");
				throw null;
			default:
				MazeBinding mazeBinding = (MazeBinding)binding;
				mazeBinding.getClass();
				MazeView mazeView = mazeBinding.maze;
				mazeView.getClass();
				this.mazeView = mazeView;
				// The maze body text goes into view and is what the blink animator targets. Touches
				// are read from the touch pad instead.
				TextView mazeBodyText = mazeBinding.mazeBody;
				mazeBodyText.getClass();
				this.view = mazeBodyText;
				Animator animator = AnimatorInflater.loadAnimator(activity, R.animator.blink);
				animator.getClass();
				this.target = animator;
				TextView bodyText = (TextView)this.view;
				if (bodyText == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mazeBody");
					throw null;
				}
				animator.setTarget(bodyText);
				this.state = new GestureDetector(activity, new MazeGestureListener(this));
				mazeBinding.touchPad.setOnTouchListener((v, event) -> ((GestureDetector) this.state).onTouchEvent(event));
		}
	}

	@Override
	public final void generate(Activity activity) {
		int kind = this.kind;
		String str = this.difficulty;
		int addedCount = 0;
		switch (kind) {
			case 0:
				// Picks distinct card indices in [0, getCardCount()): easy takes 4 of 16, medium 7
				// of 25, hard 11 of 25. Duplicates are redrawn, and the loop ends because each
				// count is below the card total.
				List cardIds = (List)this.pending;
				int difficultyHash = str.hashCode();
				int addedCardsCount;
				if (difficultyHash != -1078030475) {
					if (difficultyHash != 3105794) {
						if (difficultyHash == 3195115 && str.equals("hard")) {
							addedCardsCount = 11;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
							return;
						}
					}
					else if (str.equals("easy")) {
						addedCardsCount = 4;
					}
					else {
						Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
						return;
					}
				}
				else if (str.equals("medium")) {
					addedCardsCount = 7;
				}
				else {
					Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
					return;
				}

				while (true) {
					if (addedCount == addedCardsCount) {
						break;
					}
					int random = this.random.nextInt(this.getCardCount());
					if (addedCount != 0 && cardIds.contains(random)) {
						continue;
					}
					cardIds.add(random);
					addedCount++;
				}
				break;
			default:
				int mazeSize;
				switch (str.hashCode()) {
					case -1078030475:
						if (str.equals("medium")) {
							mazeSize = 10;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
							return;
						}
						break;
					case 3105794:
						if (str.equals("easy")) {
							mazeSize = 7;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
							return;
						}
						break;
					case 3195115:
						if (str.equals("hard")) {
							mazeSize = 13;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
							return;
						}
						break;
					default:
						Intrinsics.throwIllegalArgument("no such difficulty:".concat(str));
						return;
				}

				// The grid is square: easy is 7, medium 10 and hard 13 cells a side.
				MazeSize mapSizeDimensions = new MazeSize(mazeSize, mazeSize);
				MazeView mazeView = (MazeView)this.mazeView;
				if (mazeView != null) {
					// Generate a random maze with a depth-first recursive backtracker.
					// Build the grid of cells row by row.
					// Cells are appended row by row, so cell (x, y) sits at y * columns + x. In a
					// 7-wide grid, (2, 3) is index 23. The array starts with 4 slots and grows as
					// needed.
					Object[] cells = new Object[4];
					int row = 0;
					int cellCount = 0;
					int columns;
					int rows;
					while (true) {
						columns = mapSizeDimensions.columns;
						rows = mapSizeDimensions.rows;
						if (row >= rows) {
							break;
						}
						int column = 0;
						while (column < columns) {
							MazeCell mapSlot = new MazeCell(column, row, new ArrayList(), new ArrayList());
							int capacity = cells.length < cellCount + 1 ? Math.max(cells.length + (cells.length >> 1), cellCount + 1) : cells.length;
							if (capacity > cells.length || 0 != 0) {
								cells = Arrays.copyOf(cells, capacity);
							}

							int nextCount = cellCount + 1;
							cells[cellCount] = mapSlot;
							column++;
							cellCount = nextCount;
						}

						row++;
					}

					// Iterate over cells and find the neighbours
					List iter = Arrays.asList(Arrays.copyOf(cells, cellCount));
					iter.getClass();
					ListIterator lstIter = iter.listIterator(0);
					lstIter.getClass();
					while (lstIter.hasNext()) {
						MazeCell mapSlot = (MazeCell)lstIter.next();
						int x = mapSlot.x;
						ArrayList results = mapSlot.neighbours;
						int y = mapSlot.y;
						// Neighbours are added right, left, down, up, skipping sides outside the
						// grid. A corner gets two neighbours and an edge cell three.
						if (x != columns - 1) {
							ArrayList l1 = results;
							int pos = y * columns;
							List mapSlotElements = iter;
							l1.add(mapSlotElements.get(pos + x + 1));
						}

						if (x != 0) {
							ArrayList l1 = results;
							List mapSlotElements = iter;
							l1.add(mapSlotElements.get(y * columns + x - 1));
						}

						if (y != rows - 1) {
							ArrayList l1 = results;
							List mapSlotElements = iter;
							l1.add(mapSlotElements.get((y + 1) * columns + x));
						}

						if (y != 0) {
							ArrayList l1 = results;
							List mapSlotElements = iter;
							l1.add(mapSlotElements.get((y - 1) * columns + x));
						}
					}

					// Carve passages, remembering the path on a stack for backtracking.
					ArrayList parents = new ArrayList();
					Stack mazeMakerStack = new Stack();
					// Start at 0,0
					MazeCell mapSlot = (MazeCell)iter.get(0);
					parents.add(mapSlot);
					while (true) {
						ArrayList unvisitedMapSlots = new ArrayList();
						ArrayList results = mapSlot.neighbours;
						for (Object content : results) {
							// Filter for cells that haven't been visited
							if (!parents.contains(content)) {
								unvisitedMapSlots.add(content);
							}
						}

						MazeCell selectedRandomCell = unvisitedMapSlots.isEmpty() ? null : (MazeCell)unvisitedMapSlots.get(MazeSize.random.nextInt(unvisitedMapSlots.size()));
						if (selectedRandomCell != null) {
							// Move to the selected cell and connect it with the current one
							mazeMakerStack.push(mapSlot);
							mapSlot.passages.add(selectedRandomCell);
							selectedRandomCell.passages.add(mapSlot);
							parents.add(selectedRandomCell);
							mapSlot = selectedRandomCell;
						}
						else if (mazeMakerStack.size() > 0) {
							// Backtrack to the previous cell
							Object item = mazeMakerStack.pop();
							item.getClass();
							mapSlot = (MazeCell)item;
						}

						// Stop once backtracking returns to the start cell
						if (mapSlot.x == ((MazeCell)iter.get(0)).x && mapSlot.y == ((MazeCell)iter.get(0)).y) {
							// The grid without the start cell stays connected, so by the time the
							// walk pops back to the start, every cell has been visited.
							break;
						}
					}

					// setMaze gets the finished passages, and the win callback is attached after
					// it.
					mazeView.setMaze(new ElementLayout(iter, columns, rows));
					mazeView = (MazeView)this.mazeView;
					if (mazeView != null) {
						mazeView.setWinCallback(this);
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mazeView");
					throw null;
				}
				Intrinsics.throwUninitializedPropertyAccessException("mazeView");
				throw null;
		}
	}

	@Override
	public final void start(Activity activity) {
		switch (this.kind) {
			case 0:
				// Progress restarts at zero on every start.
				this.progress = 0;
				GameHost alarmFragmentBase = this.fragment;
				if (alarmFragmentBase != null) {
					alarmFragmentBase.setTitle(R.string.label_alarm_memorize);
				}

				// Card indices 0 to count-1 are emitted on a background scheduler and handled on
				// the main thread.
				Observable.range(0, this.getCardCount()).map(this::newCard).subscribeOn(Schedulers.computation()).observeOn(Schedulers.from(ContextCompat.getMainExecutor(activity))).subscribe(this::addCard, error -> ((CrashReporter) this.mazeView).report(error, null, "CardsGameImpl.start"), this::showCards);
				return;
			default:
				GameHost alarmFragmentBase2 = this.fragment;
				if (alarmFragmentBase2 != null) {
					alarmFragmentBase2.setTitle(R.string.maze_control_suggestion);
				}

				GameHost alarmFragmentBase3 = this.fragment;
				if (alarmFragmentBase3 != null) {
					alarmFragmentBase3.startTimer(this);
				}

				// The timer period in seconds depends on difficulty: medium is 8 and hard is 6.
				// Easy keeps Long.MAX_VALUE, which means no timer.
				long interval = 8L; // medium difficulty = 8s
				switch (this.difficulty.hashCode()) {
					case -1078030475:
						if (!this.difficulty.equals("medium")) {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(this.difficulty));
							return;
						}

						break;
					case 3105794:
						if (this.difficulty.equals("easy")) {
							interval = Long.MAX_VALUE;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(this.difficulty));
							return;
						}

						break;
					case 3195115:
						if (this.difficulty.equals("hard")) {
							interval = 6L;
						}
						else {
							Intrinsics.throwIllegalArgument("no such difficulty:".concat(this.difficulty));
							return;
						}

						break;
					default:
						Intrinsics.throwIllegalArgument("no such difficulty:".concat(this.difficulty));
						return;
				}

				if (interval != Long.MAX_VALUE) {
					// The subscription is kept in pending so onUnbind can dispose it. Ticks are
					// observed on the main thread.
					this.pending = Observable.interval(interval, interval, TimeUnit.SECONDS, Schedulers.computation()).observeOn(Schedulers.from(ContextCompat.getMainExecutor(activity))).subscribe(tick -> turnControls());
				}

				return;
		}
	}

	/**
	 * Easy uses 16 cards, medium and hard 25. Every read rechecks the difficulty string.
	 */
	public int getCardCount() {
		int difficultyHash = this.difficulty.hashCode();
		// Number of cards for the difficulty
		if (difficultyHash != -1078030475) {
			if (difficultyHash != 3105794) {
				if (difficultyHash == 3195115 && this.difficulty.equals("hard")) {
					return 25;
				}

			}
			else if (this.difficulty.equals("easy")) {
				return 16;
			}

		}
		else if (this.difficulty.equals("medium")) {
			return 25;
		}

		// return 0 is reached only if this call returns.
		Intrinsics.throwIllegalArgument("no such difficulty:" + this.difficulty);
		return 0;
	}


	/**
	 * Cards: card i, face up until the cards turn (what CardsMapper did). Easy's 16 cards take 5
	 * of the grid's 20 columns, 4 a row; medium's and hard's 25 take 4, 5 a row.
	 */
	public final CardItem newCard(Integer i) {
		int span = Intrinsics.areEqual(this.difficulty, "easy") ? 5 : 4;
		return new CardItem(String.valueOf(i), R.layout.viewholder_card, span, ((List) this.pending).contains(i), true);
	}

	public final void addCard(CardItem card) {
		((GameItemAdapter) this.view).addToPool(card);
	}

	/**
	 * Cards: all are dealt, face up (what CardsObserver's end did). After 2 seconds, 3 on hard,
	 * they turn face down, taps count and the time runs.
	 */
	public final void showCards() {
		long delay = Intrinsics.areEqual(this.difficulty, "hard") ? 3000L : 2000L;
		Completable.timer(delay, TimeUnit.MILLISECONDS, mainThread()).subscribe(() -> {
			GameItemAdapter adapter = (GameItemAdapter) this.view;
			for (int i = 0; i < adapter.pool.size(); i++) {
				adapter.addToPool(((CardItem) adapter.pool.get(i)).turned(false));
			}
			this.guessing = true;
			GameHost host = this.fragment;
			if (host != null) {
				host.setTitle(R.string.label_alarm_find_cards);
				host.startTimer(this);
			}
		}, error -> ((CrashReporter) this.mazeView).report(error, null, "CardsGameImpl.showCards"));
	}

	/**
	 * Cards: a tap (through CardsCallback). The card turns face up; the last card to remember
	 * solves the game, any other card ends it.
	 */
	public final void onCardClick(CardItem card) {
		if (!this.guessing || card.faceUp) {
			return;
		}
		addCard(card.turned(true));
		if (!card.target) {
			this.guessing = false;
			publishResult(false);
			return;
		}
		Set found = (Set) this.state;
		found.add(card.id);
		if (found.size() == ((List) this.pending).size()) {
			this.guessing = false;
			publishResult(true);
		}
	}

	/**
	 * Cards: the result goes to the host half a second after the last card turned, so that it is
	 * seen; an error goes to the reporter (what CallbackDispatcher2 27 did).
	 */
	public final void publishResult(boolean success) {
		Completable.timer(500L, TimeUnit.MILLISECONDS, mainThread()).subscribe(() -> {
			GameHost host = this.fragment;
			if (host == null) {
				return;
			}
			if (success) {
				host.showSuccess(this, null);
			} else {
				host.showFailure(this);
			}
		}, error -> ((CrashReporter) this.mazeView).report(error, null, "CardsGameImpl.publishResult"));
	}

	/**
	 * Maze, medium and hard: at each tick the controls turn round (a swipe moves the other way)
	 * and the hint blinks (what LambdaDispatcher 23 did).
	 */
	public final void turnControls() {
		MazeView mazeView = (MazeView) this.mazeView;
		mazeView.setMoveResolver(mazeView.getMoveResolver() == MazeView.defaultMoveResolver ? MazeView.alternateMoveResolver : MazeView.defaultMoveResolver);
		((Animator) this.target).start();
	}

	public final Scheduler mainThread() {
		return Schedulers.from(ContextCompat.getMainExecutor(((View) this.rootView).getContext()));
	}
}
