/*
 * Routes clicks on list items to one of two screens, chosen by mode. Mode 0 treats the target as
 * the game edit fragment, and any other value treats it as the game selection fragment. Each path
 * does nothing once the fragment's view is no longer alive. In edit mode, difficulty cards and tag
 * rows are handled by which child view was clicked. Any other item is handled by its id string:
 * "2" opens the repeat-count picker and "Z" starts the scan screen for request code 110. The drag
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.features.scan.ScanActivityImpl;

import kotlin.jvm.internal.Intrinsics;

public final class GameEditDelegate extends WorkListHelper {
    /**
     * The mode must match the fragment type of target. The casts below throw ClassCastException
     * otherwise.
     */
    public final int mode;
    public final BasePresenterFragment target;

    public GameEditDelegate(BasePresenterFragment target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(ActionItem item, View view) {
        int mode = this.mode;
        BasePresenterFragment target = this.target;
        item.getClass();
        view.getClass();
        switch (mode) {
            case 0:
                GameEditFragment frag = (GameEditFragment) target;
                if (frag.isViewAlive()) {
                    Presenter2 pres = frag.presenter;
                    pres.getClass();
                    GameEditPresenter presenter = (GameEditPresenter) pres;
                    // A difficulty's card: select, buy or try it.
                    if (item instanceof DifficultyViewModel) {
                        DifficultyViewModel difficulty = (DifficultyViewModel) item;
                        if (view.getId() == R.id.select_button) {
                            presenter.selectDifficulty(difficulty.difficultyId);
                        } else if (view.getId() == R.id.buy_button) {
                            // The purchase screen gets the difficulty's product name, or its
                            // gameId when that name is null.
                            AlarmNavigator.openPurchase(frag.requireContext(), difficulty.productName != null ? difficulty.productName : difficulty.gameId);
                        } else if (view.getId() == R.id.try_button) {
                            presenter.onTryGame(difficulty.difficultyId);
                        }
                        return;
                    }
                    // A tag: its options button renames it, its switch puts it in the game or
                    // takes it off.
                    if (item instanceof TagRowItem) {
                        TagRowItem tag = (TagRowItem) item;
                        if (view.getId() == R.id.options) {
                            frag.showRenameDialog(tag.key, tag.title);
                        } else {
                            presenter.onTagClicked(tag.key);
                        }
                        return;
                    }
                    kotlinx.coroutines.flow.MutableStateFlow<AlarmGameModel> state = presenter.game;
                    String key = item.getId();
                    // Items that are neither difficulties nor tags are matched by id. Ids other
                    // than "2" and "Z" do nothing.
                    if (Intrinsics.areEqual(key, "2")) {
                        AlarmGameModel currentGame;
                        BasePresenterFragment view2 = presenter.view;
                        view2.getClass();
                        GameEditFragment editFragment = (GameEditFragment) view2;
                        currentGame = (AlarmGameModel)state.getValue();
                        // With no game loaded yet in the state flow, the click is ignored.
                        if (currentGame != null) {
                            int repeat = currentGame.getRepeatCount();
                            Context context = editFragment.requireContext();
                            context.getClass();
                            // The picker opens with the game's current repeat count selected, and
                            // the chosen value goes to presenter.onRepeatCountPicked.
                            GameEditFragment.showNumberPickerDialog(context, R.string.label_game_edit_repeat, 15, 1, -1, repeat, presenter::onRepeatCountPicked);
                        }
                    } else if (Intrinsics.areEqual(key, "Z")) {
                        AlarmGameModel currentGame;
                        GameRepository r = presenter.gameRepository;
                        currentGame = (AlarmGameModel)state.getValue();
                        if (currentGame != null) {
                            // The alarm game is converted to a GameModel so that its id can be
                            // passed to the scan screen.
                            GameModel m = r.toGameModel(currentGame);
                            AlarmNavigator n = presenter.navigator;
                            BasePresenterFragment fragmentView = presenter.view;
                            fragmentView.getClass();
                            FragmentActivity activity = ((GameEditFragment)fragmentView).getActivity();
                            if (activity != null) {
                                String gameId = m.getId();
                                n.getClass();
                                gameId.getClass();
                                Intent intent = new Intent((Context)activity, ScanActivityImpl.class);
                                intent.putExtra("extra_game_id", gameId);
                                // Starting from the activity with code 110 sends the scan result
                                // back to that activity's onActivityResult.
                                activity.startActivityForResult(intent, 110);
                            } else {
                                // Throws when the fragment is no longer attached to an activity,
                                // so the scan screen is never opened without one.
                                Intrinsics.throwIllegalArgument("Required value was null.");
                            }
                        }
                    }
                }

                return;
            default:
                GamesSelectFragment fragment = (GamesSelectFragment) target;
                if (fragment.isViewAlive()) {
                    Presenter2 pres = fragment.presenter;
                    pres.getClass();
                    GameListViewModel viewModel = (GameListViewModel) pres;
                    // Only GameEditAction items open the game's settings. Other items are
                    // ignored.
                    if (item instanceof GameEditAction) {
                        viewModel.openGame((GameEditAction) item);
                    }
                }

                return;
        }
    }

    /**
     * Drag start, move and end are accepted and ignored, so these lists react only to clicks.
     */
    public final void onDragStart(ActionItem item) {
    }

    public final void onDragMove(ActionItem item, View target) {
    }

    public final void onDragEnd(ActionItem item, boolean isDeleted) {
    }
}
