/*
 * Screen showing a LayoutAdapter list under a collapsing header, built on HiltFragment, which
 * takes the adapter, layout, RecyclerView and presenter from the overrides here. onViewCreated
 * fills the header with a description, sets the toolbar title and back navigation, and installs a
 * default item animator. onActivityResult handles a screen opened with request code 109: when the
 * item was selected, this fragment hands the same intent back to its own caller and closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GamesSelectFragment extends HiltFragment<GameListViewModel, CollapsingHeaderListBinding> {
    /**
     * Must be assigned before getPresenter is called. onActivityResult also casts it and uses its
     * view.
     */
    public GameListViewModel presenter;
    /**
     * Passed to the adapter along with a reference to this fragment.
     */
    public final GameEditDelegate selectionListener = new GameEditDelegate(this, 1);

    @Override
    public final PooledRecyclerAdapter createAdapter() {
        // requireContext throws when the fragment is not attached, so the adapter can only be
        // created after attachment.
        return new LayoutAdapter(Objects.requireNonNull(this.requireContext()), this.selectionListener, (byte) 0);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_simple_header;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return ((CollapsingHeaderListBinding) this.getBinding()).list;
    }

    @Override
    public final Presenter2 getPresenter() {
        GameListViewModel gameListViewModel = this.presenter;
        if (gameListViewModel != null) {
            return gameListViewModel;
        }
        // Throws when the presenter was never set, so the return after it is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("gamesSelectPresenter");
        return null;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Cancelled or other results are ignored.
        if (i2 == Activity.RESULT_OK) {
            if (i == 104) {
                Presenter2 attachedPresenter = this.presenter;
                attachedPresenter.getClass();
                GameListViewModel gameListViewModel = (GameListViewModel) attachedPresenter;
            }
            // Only request 109 with a non-null intent leads to any result handling.
            if (i == 109 && intent != null) {
                Presenter2 attachedPresenter = this.presenter;
                attachedPresenter.getClass();
                GameListViewModel gameListViewModel = (GameListViewModel) attachedPresenter;
                // A missing extra counts as not selected and leaves this screen open.
                if (intent.getBooleanExtra("extra_is_selected", false)) {
                    // The same intent, now also carrying extra_changed=true, becomes the
                    // activity's OK result before the screen closes. The caller therefore receives
                    // both the selection data and the flag.
                    intent.putExtra("extra_changed", true);
                    // The presenter's view is this fragment, reached through the presenter and
                    // cast back to this type.
                    BasePresenterFragment basePresenterFragment = gameListViewModel.view;
                    basePresenterFragment.getClass();
                    ((GamesSelectFragment) basePresenterFragment).requireActivity().setResult(Activity.RESULT_OK, intent);
                    basePresenterFragment = gameListViewModel.view;
                    basePresenterFragment.getClass();
                    ((GamesSelectFragment) basePresenterFragment).closeScreen();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        // Attaching the inflated view to headerContainer (last argument true) is what lets the
        // findViewById below find R.id.body.
        LayoutInflater.from(view.getContext()).inflate(R.layout.view_game_edit, ((CollapsingHeaderListBinding) this.getBinding()).headerContainer, true);
        ((CollapsingHeaderListBinding) this.getBinding()).toolbar.setTitle(R.string.label_edit_games_header);
        View findViewById = ((CollapsingHeaderListBinding) this.getBinding()).headerContainer.findViewById(R.id.body);
        findViewById.getClass();
        ((TextView) findViewById).setText(R.string.games_header_description);
        // The toolbar's navigation goes back (what ClickHandler 5 did).
        ((CollapsingHeaderListBinding) this.getBinding()).toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        ((CollapsingHeaderListBinding) this.getBinding()).toolbar.setNavigationOnClickListener(v -> handleBack());
        // Replaces the list's item animator with a DefaultItemAnimator.
        getRecyclerView().setItemAnimator(createItemAnimator());
    }

    public final RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

}
