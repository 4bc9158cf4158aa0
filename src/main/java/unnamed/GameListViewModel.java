package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.DifficultyModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The games list's presenter (GamesListPresenterImpl): the games an alarm can add, those it has
 * (extra_game_ids) left out, the scanner games locked unless the user record owns them. A game
 * opens its settings, whose chosen game goes back to the alarm (GamesSelectFragment).
 */
public final class GameListViewModel extends BasePresenter {

    /**
     * The rows in key order (what ItemComparator 7 did).
     */
    public static final Comparator<ActionItem> ROW_ORDER = (first, second) -> ComparisonsKt.compareValues(first.getId(), second.getId());

    public ArrayList gameIds;
    public final GameRepository gameRepository;
    public final SessionHolder session;
    public final AlarmNavigator navigator;
    public Job loadJob;
    public final CrashReporter logger;

     public GameListViewModel(SessionHolder session, GameRepository gameRepository,
             AlarmNavigator navigator, CrashReporter logger) {
        session.getClass();
        gameRepository.getClass();
        this.session = session;

        this.gameRepository = gameRepository;
        navigator.getClass();
        this.navigator = navigator;

        logger.getClass();
        this.logger = logger;
    }

    /**
     * Loads straight after restoring with no arguments, so a bundle without "extra_game_ids"
     * throws IllegalArgumentException.
     */
    @Override
    public final void onRestoreState(Bundle state) {
         this.gameIds = state.getStringArrayList("extra_game_ids");
         this.onCreate(null);
    }

    @Override
    public final void onSaveState(Bundle state) {
        state.putStringArrayList("extra_game_ids", this.gameIds);
    }

    /**
     * Returns quietly when no longer active. Args are read only while gameIds is still null; once
     * set, later arguments are ignored.
     */
    @Override
    public final void onCreate(Bundle args) {
        if (!isViewAttached()) {
            return;
        }

        if (gameIds == null) {
            if (args == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            else {
                this.gameIds = args.getStringArrayList("extra_game_ids");
            }
        }

        this.reloadGames();
        // The user record's changes (a purchase) reload the list, 500 ms after the last one
        // (GamesListPresenterImpl.observer).
        FlowKt.launchIn(FlowKt.onEach(FlowKt.debounce(this.session.getUser(), 500L), (user, continuation) -> {
            onUserUpdated();
            return Unit.INSTANCE;
        }), this.scope);
    }

    public final void onUserUpdated() {
        if (isViewAttached()) {
            reloadGames();
        }
    }

    /**
     * Cancels the previous load before launching, so at most one reload job is held at a time.
     * The list is built from the user record (its owned products, premium) and shown 400 ms later
     * (GamesListPresenterImpl.update).
     */
    public final void reloadGames() {
        if (!this.isViewAttached()) {
            return;
        }

        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        this.loadJob = FlowKt.launchIn(FlowKt.onEach(FlowKt.onEach(FlowKt.take(this.session.getUser(), 1),
                (user, continuation) -> DelayKt.delay(400L, continuation)), (user, continuation) -> {
            showGames((UserModel) user);
            return Unit.INSTANCE;
        }), this.scope);
    }

    public final void showGames(UserModel user) {
        try {
            ArrayList<Pair<Integer, GameEditAction>> changes = createGameListItems(this.gameRepository.getGames(), this.gameIds, user.getOwnedProducts(), user.isPremiumVersion());
            if (!isViewAttached()) {
                return;
            }
            PooledRecyclerAdapter adapter = ((BindingFragment) this.view).getAdapter();
            // A change of type 0 shows its item and type 1 hides it.
            for (Pair<Integer, GameEditAction> change : changes) {
                if (change.getFirst() == 0) {
                    adapter.addToPool(change.getSecond());
                } else if (change.getFirst() == 1) {
                    adapter.pool.remove(change.getSecond());
                }
            }
        } catch (Exception e) {
            this.logger.report(e, null, "GamesListPresenterImpl.update");
        }
    }

    /**
     * Opens a game's settings to add it to the alarm, on the difficulty it starts with (what
     * GameSettingsAction did). The chosen game comes back under request 109.
     */
    public final void openGame(GameEditAction item) {
        Context context = this.view.getContext();
        if (context == null) {
            Intrinsics.throwIllegalArgument("Required value was null.");
            return;
        }
        AlarmGameModel game = AlarmGameModel.Companion.builder().setId(item.gameId).setDifficulty(item.difficultyId).build();
        AlarmNavigator.openGameEditor(context, game, false);
    }

    /**
     * hiddenIds may be null, which hides nothing. unlockedIds is read only when allUnlocked is
     * false. Every game needs at least one difficulty, since the first one is read. (This was
     * SharedHelpers.createGameListItems.)
     */
    public static ArrayList<Pair<Integer, GameEditAction>> createGameListItems(List<GameModel> games, List hiddenIds, List unlockedIds, boolean allUnlocked) {
        ArrayList<Pair<Integer, GameEditAction>> arrayList = new ArrayList<>();
        int size = games.size();
        for (int i = 0; i < size; i++) {
            GameModel gameModel = games.get(i);
            if (hiddenIds == null || !hiddenIds.contains(gameModel.getId())) {
                boolean locked = !allUnlocked && !unlockedIds.contains(gameModel.getId());
                boolean requiresScanner = Intrinsics.areEqual(gameModel.getId(), "nfc") || Intrinsics.areEqual(gameModel.getId(), "qr");
                // The key is the position in games, not in the result, so hidden games leave gaps
                // in the keys.
                String valueOf = String.valueOf(i);
                String name = gameModel.getName();
                String id = gameModel.getId();
                int backgroundId = gameModel.getBackgroundId();
                int iconId = gameModel.getIconId();
                String id2 = ((DifficultyModel) gameModel.getDifficulties().get(0)).getId();
                List<String> permissions = gameModel.getPermissions();
                if (permissions == null) {
                    permissions = EmptyList.INSTANCE;
                }
                // Only locked scanner games (nfc, qr) get a true flag here.
                arrayList.add(new Pair<>(0, new GameEditAction(valueOf, R.layout.viewholder_games_list_game, name, id, id2, permissions, iconId, backgroundId, requiresScanner && locked)));
            }
        }
        return arrayList;
    }
}
