package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.features.scan.ScanActivityImpl;

/**
 * Mode 0 casts the target to GameEditFragment and any other mode casts it to GamesSelectFragment.
 * A mismatched target throws ClassCastException.
 */
public final class GameEditDelegate extends Objects2 {
    public final int mode;
    public final ActionSource target;

    public GameEditDelegate(ActionSource target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void handleAction(ActionItem item, View view) {
        int mode = this.mode;
        ActionSource target = this.target;
        item.getClass();
        view.getClass();
        switch (mode) {
            case 0:
                GameEditFragment frag = (GameEditFragment) target;
                // Actions that arrive after the fragment's view is gone are ignored.
                if (frag.isViewAlive()) {
                    Presenter2 pres = frag.presenter;
                    pres.getClass();
                    GameEditPresenter presenter = (GameEditPresenter)(GameEditContract) pres;
                    MutableState state = presenter.gameState;
                    String key = item.getKey();
                    // Key "2" opens a number picker that starts at the game's current repeat
                    // count. Key "Z" opens scanning. Other keys do nothing.
                    if (Objects2.isEqual(key, "2")) {
                        AlarmGameModel currentGame;
                        BasePresenterFragment view2 = presenter.view;
                        view2.getClass();
                        GameEditFragment editFragment = (GameEditFragment) view2;
                        currentGame = (AlarmGameModel)state.getValue();
                        // Nothing opens while no game is loaded in the state.
                        if (currentGame != null) {
                            int repeat = currentGame.getRepeatCount();
                            Context context = editFragment.requireContext();
                            context.getClass();
                            Utils.showNumberPickerDialog(context, R.string.label_game_edit_repeat, 15, 1, -1, repeat, new CallbackDispatcher(editFragment, 15));
                        }
                    } else if (Objects2.isEqual(key, "Z")) {
                        AlarmGameModel currentGame;
                        TagRepository r = presenter.tagRepository;
                        currentGame = (AlarmGameModel)state.getValue();
                        if (currentGame != null) {
                            GameModel m = r.toGameModel(currentGame);
                            AlarmNavigator n = presenter.navigator;
                            BasePresenterFragment fragmentView = presenter.view;
                            fragmentView.getClass();
                            BaseActivity activity = ((GameEditFragment)fragmentView).getActivity();
                            // The scan screen is started from the host activity, which gets the
                            // result under request code 110. A detached fragment throws instead.
                            if (activity != null) {
                                String gameId = m.getId();
                                n.getClass();
                                gameId.getClass();
                                Intent intent = new Intent((Context)activity, ScanActivityImpl.class);
                                intent.putExtra("extra_game_id", gameId);
                                activity.startActivityForResult(intent, 110);
                            } else {
                                RequireUtil.throwIllegalArgumentMessage("Required value was null.");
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
                    // Only GameEditAction items launch the settings action. Other items are
                    // ignored.
                    if (item instanceof GameEditAction) {
                        CoroutineLauncher.launch(viewModel.scope, null, null, new GameSettingsAction(viewModel, item, null), 3);
                    }
                }

                return;
        }
    }

    /**
     * The drag callbacks do nothing in this class.
     */
    public final void onDragStart(DragPayload item) {
    }

    public final void onDragMove(DragPayload item, View target) {
    }

    public final void onDragEnd(DragPayload item, boolean isDeleted) {
    }
}
