/*
 * Hosts an alarm screen in one fixed root layout and swaps five inner layouts (snooze, pre-game,
 * game, success, failure) into it with scene transitions. onCreateView must run first: it inflates
 * every inner binding unattached and records each root's starting padding for an insets listener
 * on the root. The show methods return early unless the view is ready, bring their layout in only
 * when it is not already attached, and drive the running game through currentGame. progressJob is
 * cancelled before every show and progress call and in onPause, so at most one progress coroutine
 * runs; onPause also releases the current game and cancels gameJob.
 */
package unnamed;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Xml;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.GameBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameFailureBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameSuccessBinding;
import com.cyvalor.puzzlealarmclock.databinding.PreGameBinding;
import com.cyvalor.puzzlealarmclock.databinding.SnoozeBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.FillImageView;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Base class for alarm screens that switch between the snooze, pre-game, game, success and failure
 * layouts using scene transitions.
 */
public abstract class AlarmPuzzleFragment<T extends AlarmGameListener> extends BaseFragment<T, BaseViewModel> {

    /**
     * Final, so every subclass shares the fragment_alarm root that the inner scenes are swapped
     * into.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    /**
     * Both jobs are cancelled and set back to null rather than reused: progressJob by
     * cancelProgressJob and gameJob in onPause.
     */
    @Nullable
    public CoroutineJob gameJob, progressJob;
    /**
     * Set only by showGameScreen and never cleared here, so after showGame or showFailure it still
     * refers to the last game shown, and forwardIntent and onPause keep reaching it.
     */
    @Nullable
    public GameResult currentGame;
    @Nullable
    public SnoozeBinding snoozeBinding;
    @Nullable
    public PreGameBinding preGameBinding;
    @Nullable
    public GameBinding gameBinding;
    @Nullable
    public GameSuccessBinding gameSuccessBinding;
    @Nullable
    public GameFailureBinding gameFailureBinding;
    /**
     * titleView and progressView point into whichever inner layout is current: showGameScreen aims
     * both at the game layout, while showGame and showFailure move progressView to the success or
     * failure layout.
     */
    @Nullable
    public TextView titleView;
    @Nullable
    public FillImageView progressView;
    public int snoozeMinutes;
    /**
     * Created in onCreateView; inflateTransition reads resources through its context, so
     * transitions cannot be built before the view exists.
     */
    public TransitionXmlInflater transitionInflater;
    /**
     * Supplies the clock that showSnooze reads "now" from, so it must be set before showSnooze
     * runs.
     */
    public ClockProvider clockProvider;

    // Passes the intent on to the running game.
    @Override
    public final void forwardIntent(@NonNull Intent intent) {
        if (currentGame != null)
            currentGame.onIntent(intent);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root comes from getLayoutId; the casts below rely on it being a ViewGroup.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        transitionInflater = new TransitionXmlInflater(requireContext());
        // Inflate each inner layout using the same container, but do NOT add them to the view.
        snoozeBinding = (SnoozeBinding) BindingInflater.inflate(inflater, R.layout.view_snooze, (ViewGroup) ret, false);
        // Passing the root as parent with attachToRoot false leaves each inner root without a
        // parent, which is what the getParent() == null checks in the show methods test before
        // running a transition.
        preGameBinding = (PreGameBinding) BindingInflater.inflate(inflater, R.layout.view_pre_game, (ViewGroup) ret, false);
        gameBinding = (GameBinding) BindingInflater.inflate(inflater, R.layout.view_game, (ViewGroup) ret, false);
        gameSuccessBinding = (GameSuccessBinding) BindingInflater.inflate(inflater, R.layout.view_game_success, (ViewGroup) ret, false);
        gameFailureBinding = (GameFailureBinding) BindingInflater.inflate(inflater, R.layout.view_game_failure, (ViewGroup) ret, false);
        // Remember the original padding of every inner layout for the insets listener.
        List<View> views = WorkListHelper.asList(new View[]{
            snoozeBinding.root,
            preGameBinding.root,
            gameBinding.root,
            gameSuccessBinding.root,
            gameFailureBinding.root});
        // The paddings list is filled in the same order as views, each entry as left, top, right,
        // bottom, so index i in both lists refers to the same layout.
        ArrayList<int[]> paddings = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(views, 10));
        for (View view : views) {
            paddings.add(new int[]{
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom()});
        }
        // The paddings are recorded here, before the listener is installed and before any insets
        // are applied.
        ViewInsetsSupport.setOnApplyWindowInsetsListener((ViewGroup) ret, new PaddingInsetsListener(0, views, paddings));
        return ret;
    }

    @Override
    public final void onPause() {
        // The game is released before the jobs are cancelled; requireActivity throws if the
        // fragment is already detached.
        if (currentGame != null)
            currentGame.release(requireActivity());
        cancelProgressJob();
        if (gameJob != null)
            gameJob.cancel(null);
        gameJob = null;
        super.onPause();
    }

    /**
     * Calling this with no job running does nothing, so it can be called at the start of every
     * show method.
     */
    public final void cancelProgressJob() {
        if (progressJob != null)
            progressJob.cancel(null);
        progressJob = null;
    }

    @NonNull
    public final ViewGroup getRootGroup() {
        // requireView throws before onCreateView and after the view is destroyed.
        return (ViewGroup) requireView();
    }

    /**
     * Switches to the success layout: progressJob is stopped even when the view is not ready, then
     * the game is released, its views are removed from the game container, the success progress
     * bar shows the game's state (maxProgress 5 and progress 3 shows 3 of 5), and a FlowTransform
     * coroutine is launched with newTag.
     */
    public final void showGame(@NonNull GameResult game, @Nullable TagModel newTag) {
        cancelProgressJob();
        if (!isViewReady()) return;
        game.release(requireActivity());
        // Remove previous game from the container.
        FrameLayout container = gameBinding.container;
        container.removeAllViews();
        progressView = gameSuccessBinding.progressView;
        if (progressView != null)
            progressView.setMax(game.maxProgress);
        if (progressView != null)
            progressView.setProgress(game.progress);
        // The returned job is not kept in gameJob or progressJob, so neither onPause nor
        // cancelProgressJob cancels it.
        CoroutineLauncher.launch(scope, null, null, new FlowTransform(this, game, newTag, null, 4), 3);
        // If the success layout is already attached, a repeat call only refreshes progress.
        // Otherwise any running transition on the root is ended first so the new scene starts from
        // a settled state.
        if (gameSuccessBinding.root.getParent() == null) {
            TransitionRunner.endTransitions(getRootGroup());
            TransitionRunner.go(new TransitionScene(getRootGroup(), gameSuccessBinding.root), inflateTransition(R.transition.game_transition_set));
        }
    }

    /**
     * Builds a transition from an XML resource. Parser errors and I/O errors are both rethrown as
     * InflateException, and the I/O message is prefixed with the parser position. The parser is
     * closed in finally on every path.
     */
    @NonNull
    public final ViewTransition inflateTransition(int resId) {
        XmlResourceParser parser = transitionInflater.context.getResources().getXml(resId);
        try {
            return transitionInflater.createTransitionFromXml(parser, Xml.asAttributeSet(parser), null);
        } catch (XmlPullParserException e) {
            throw new InflateException(e.getMessage(), e);
        } catch (IOException e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
        } finally {
            parser.close();
        }
    }

    /**
     * Same sequence as showGame, but it targets the failure layout, sets max and progress under a
     * single null check, and launches a LoaderCoroutine.
     */
    public final void showFailure(@NonNull final GameResult game) {
        cancelProgressJob();
        if (!isViewReady()) return;
        game.release(requireActivity());
        FrameLayout container = gameBinding.container;
        container.removeAllViews();
        progressView = gameFailureBinding.progressView;
        if (progressView != null) {
            progressView.setMax(game.maxProgress);
            progressView.setProgress(game.progress);
        }
        CoroutineLauncher.launch(scope, null, null, new LoaderCoroutine(this, game, null, 8), 3);
        if (gameFailureBinding.root.getParent() == null) {
            TransitionRunner.endTransitions(getRootGroup());
            TransitionRunner.go(new TransitionScene(getRootGroup(), gameFailureBinding.root), inflateTransition(R.transition.game_transition_set));
        }
    }

    /**
     * Unlike the show methods, this does not check view readiness. It sets only the max on the
     * current progressView and keeps the AlarmSnoozeCoroutine job in progressJob, so the next show
     * call or onPause cancels it.
     */
    public final void startProgress(@NonNull GameResult game) {
        cancelProgressJob();
        if (progressView != null)
            progressView.setMax(game.maxProgress);
        progressJob = CoroutineLauncher.launch(scope, null, null, new AlarmSnoozeCoroutine(this, game, null), 3);
    }

    /**
     * The hour text is always set. On a 12-hour device the am/pm view gets formatTwelveHour's text
     * and is shown; otherwise it is cleared and set to GONE so it takes no space.
     */
    public final void showTime(@NonNull LocalDateTime time, @NonNull TextView hourView, @NonNull TextView ampmView) {
        hourView.setText(
            ArrayHelper.formatTime(requireContext(), time.getHour(), time.getMinute()));
        if (!DateFormat.is24HourFormat(requireContext())) {
            ampmView.setText(ArrayHelper.formatTwelveHour(time.getHour(), time.getMinute()));
            ampmView.setVisibility(View.VISIBLE);
        } else {
            ampmView.setText("");
            ampmView.setVisibility(View.GONE);
        }
    }

    /**
     * The snooze time is now, taken from clockProvider's clock, plus the given minutes: at 7:50
     * with 10 minutes it shows 8:00. The parameter hides the snoozeMinutes field, which is not
     * updated. The listener cast requires this fragment to be an AlarmFragment at runtime, or it
     * throws.
     */
    public final void showSnooze(int snoozeMinutes) {
        cancelProgressJob();
        if (!isViewReady()) return;
        // Update the displayed snooze time and add the long press listener to the snooze button.
        LocalDateTime snoozeTime = LocalDateTime.now(clockProvider.clock).plusMinutes(snoozeMinutes);
        TextView timeView = snoozeBinding.timeView;
        TextView ampmView = snoozeBinding.ampmView;
        showTime(snoozeTime, timeView, ampmView);
        snoozeBinding.snoozeButton.setOnLongClickListener(new AlarmLongClickListener((AlarmFragment) this, 1));
        if (snoozeBinding.root.getParent() == null) {
            TransitionRunner.endTransitions(getRootGroup());
            TransitionRunner.go(new TransitionScene(getRootGroup(), snoozeBinding.root), inflateTransition(R.transition.regular_transition_set));
        }
    }

    /**
     * Does nothing until showGameScreen has set titleView.
     */
    public final void setTitle(int titleId) {
        if (titleView != null)
            titleView.setText(titleId);
    }

    /**
     * Starts a game in the game layout. The order matters: currentGame is set, progress is reset
     * to 0 of maxProgress, old views are cleared, and a fresh job and scope are made on the
     * immediate main dispatcher. Then the layout is inflated into the container, binding and
     * rootView are stored before bindView reads them, host is set, and onStart and then onResume
     * run.
     */
    public final void showGameScreen(@NonNull GameResult game) {
        cancelProgressJob();
        if (!isViewReady()) return;
        currentGame = game;
        titleView = gameBinding.titleView;
        progressView = gameBinding.progressView;
        if (progressView != null)
            progressView.setMax(game.maxProgress);
        if (progressView != null)
            progressView.setProgress(0);
        gameBinding.container.removeAllViews();
        FragmentHostActivity host = requireActivity();
        FrameLayout container = gameBinding.container;
        // Give the game its own coroutine scope on the immediate main dispatcher.
        ParentJob job = game.job = JobFactory.create();
        game.scope = CoroutineScopes.create(CoroutineContexts.plus(job, MainDispatchers.dispatcher.immediate));
        // Add the game view to the frame.
        LayoutBinding binding = BindingInflater.inflate(LayoutInflater.from(host), game.getLayoutRes(), container, true);
        game.binding = binding;
        game.rootView = binding.root;
        game.bindView(host, game.binding);
        game.host = this;
        game.onStart(requireActivity());
        game.onResume(requireActivity());
        if (gameBinding.root.getParent() == null) {
            TransitionRunner.endTransitions(getRootGroup());
            TransitionRunner.go(new TransitionScene(getRootGroup(), gameBinding.root), inflateTransition(R.transition.regular_transition_set));
        }
    }
}
