/*
 * Moves the alarm screen through its stages: the snooze countdown, a running game, and then a
 * success or failure view. Each stage swaps one of several pre-inflated layouts into the fragment
 * root as a transition scene. showGame inflates the game's layout into the game container, gives
 * the game this fragment as its host, and starts it. startTimer then ticks once a second, and if
 * the game's time runs out the tick calls showFailure. showSuccess and showFailure both stop the
 * timer, unbind the game and show its final progress; after 3 seconds they clear currentGame and
 * report the result to the presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionManager;

import com.galsalio.foundation.rx.BreadcrumbException;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.GameFailureBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameSuccessBinding;
import com.cyvalor.puzzlealarmclock.databinding.PreGameBinding;
import com.cyvalor.puzzlealarmclock.databinding.SnoozeBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.FillImageView;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts the snooze, game, success and failure views under one root, and runs the games as their
 * GameHost. Their bindings exist only after onCreateView, so a show method called before then
 * throws UninitializedPropertyAccessException.
 */
public abstract class AlarmFragmentBase<T extends TagListener> extends BasePresenterFragment<T> implements GameHost {
  public SnoozeBinding snoozeBinding;
  public GameItemBinding gameBinding;
  public GameSuccessBinding gameSuccessBinding;
  public GameFailureBinding gameFailureBinding;
  /**
   * Null until showGame assigns the game layout's title, so setTitle has no effect before then.
   */
  public TextView titleView;
  /**
   * Points at whichever progress view is current: the game's timer, then the success or failure
   * image. Timer ticks write to whatever it holds at that moment.
   */
  public FillImageView progressView;
  /**
   * Supplies the current time for the snooze end; it must be set before showSnooze runs.
   */
  public Clock clockProvider;
  public CrashReporter crashReporter;
  /**
   * Set by showGame and cleared by the delayed win or loss callback. While it is set, onPause
   * unbinds it and onIntentReceived passes intents to it.
   */
  public AlarmModule currentGame;
  public PreGameBinding preGameBinding;
  /**
   * The live tick subscription, or null when no timer runs; cancelTimer resets it to null.
   */
  public Disposable progressSubscription;
  /**
   * Only onPause touches it, disposing it if it is still live.
   */
  public Disposable timeoutSubscription;
  public TransitionInflater transitionInflater;
  public int elapsedSeconds;

  /**
   * Does nothing once the view is gone. Otherwise it writes the end time and sets the long-press
   * handler even when the snooze view is already on screen.
   */
  public final void showSnooze(int minutes) {
    if (isViewAlive()) {
      Clock provider = this.clockProvider;
      if (provider == null) {
        Intrinsics.throwUninitializedPropertyAccessException("clockProvider");
        throw null;
      }
      // Example: with the clock at 06:50 and minutes 10 the end is 07:00. plusMinutes rolls past
      // midnight too, so 23:55 plus 10 shows 00:05.
      LocalDateTime now = LocalDateTime.now(provider);
      LocalDateTime snoozeEnd = now.plusMinutes(minutes);
      SnoozeBinding timeBinding = this.snoozeBinding;
      if (timeBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("snoozeBinding");
        throw null;
      }
      TextView timeText = timeBinding.snoozeGameTime;
      SnoozeBinding periodBinding = this.snoozeBinding;
      if (periodBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("snoozeBinding");
        throw null;
      }
      TextView periodText = periodBinding.snoozeGameTimePostfix;
      bindTime(snoozeEnd, timeText, periodText);
      SnoozeBinding buttonBinding = this.snoozeBinding;
      if (buttonBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("snoozeBinding");
        throw null;
      }
      View button = buttonBinding.snoozeStop;
      // The button reacts to a long press, not a tap: the snooze is dropped and the alarm goes
      // on to its games.
      button.setOnLongClickListener(v -> {
        ((TagListener) presenter).dismiss();
        return true;
      });
      ViewBinding parentBinding = this.snoozeBinding;
      if (parentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("snoozeBinding");
        throw null;
      }
      // Only animate the view in when it is not attached yet.
      if (parentBinding.getRoot().getParent() == null) {
        // Any running transition on the root is ended first, so the new scene starts from settled
        // views. Entering the scene replaces the root's children with the snooze view.
        TransitionManager.endTransitions(getRootView());
        ViewGroup root = getRootView();
        ViewBinding sceneBinding = this.snoozeBinding;
        if (sceneBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("snoozeBinding");
          throw null;
        }
        View sceneView = sceneBinding.getRoot();
        TransitionManager.go(new Scene(root, sceneView), inflateTransition(R.transition.regular_transition_set));
        return;
      }
    }
  }

  @Override
  public final TextView getTitleView() {
    // Returns null until showGame has run.
    return titleView;
  }

  @Override
  public final void setTitle(int resId) {
    // Before showGame sets titleView, this call changes nothing.
    TextView title = this.titleView;
    if (title != null) {
      title.setText(resId);
    }
  }

  /**
   * A second call replaces the previous game in place. It clears the container, inflates the new
   * layout and starts the new game, but skips the transition because the game view is already
   * attached.
   */
  public final void showGame(AlarmModule game) {
    if (isViewAlive()) {
      currentGame = game;
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      // From here on, setTitle and startTimer use this layout's title and timer views.
      titleView = binding.titleView;
      FillImageView progress = binding.timerView;
      progressView = progress;
      if (progress != null) {
        // The bar starts empty against the game's limit, for example 0 of 30.
        progress.setMax(game.maxProgress);
      }
      FillImageView current = progressView;
      if (current != null) {
        current.setProgress(0);
      }
      GameItemBinding clearedBinding = this.gameBinding;
      if (clearedBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      // Removes any earlier game's views, so only one game layout sits in the container.
      clearedBinding.gameViewContainer.removeAllViews();
      Activity activity = requireActivity();
      GameItemBinding hostBinding = this.gameBinding;
      if (hostBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      FrameLayout container = hostBinding.gameViewContainer;
      // Attaching to the container adds the game view to it; bind keeps the binding and its root.
      ViewBinding gameViewBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), game.getLayoutId(), container, true);
      game.bind(activity, gameViewBinding);
      // Assigned before start and resume, so the game already has its host when they run.
      game.fragment = this;
      // start runs before onResume, and both take the activity; requireActivity throws if the
      // fragment is detached.
      Activity startActivity = requireActivity();
      game.start(startActivity);
      Activity resumeActivity = requireActivity();
      game.onResume(resumeActivity);
      ViewBinding parentBinding = this.gameBinding;
      if (parentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      // When the game view is already attached, no scene change happens and only its contents were
      // replaced above.
      if (parentBinding.getRoot().getParent() == null) {
        TransitionManager.endTransitions(getRootView());
        ViewGroup root = getRootView();
        ViewBinding sceneBinding = this.gameBinding;
        if (sceneBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
          throw null;
        }
        View sceneView = sceneBinding.getRoot();
        TransitionManager.go(new Scene(root, sceneView), inflateTransition(R.transition.regular_transition_set));
        return;
      }
    }
  }

  @Override
  public final void showSuccess(AlarmModule game, TagModel alarm) {
    // Runs first, even when the view is gone, so no later tick can push the game past its time and
    // call showFailure after a win.
    cancelTimer();
    if (isViewAlive()) {
      Activity activity = requireActivity();
      // The game is unbound before its views leave the container.
      game.onUnbind(activity);
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      binding.gameViewContainer.removeAllViews();
      GameSuccessBinding successBinding = this.gameSuccessBinding;
      if (successBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameSuccessBinding");
        throw null;
      }
      // The success image shows how far the timer got, for example progress 12 of max 30.
      FillImageView progress = successBinding.successImage;
      progressView = progress;
      if (progress != null) {
        progress.setMax(game.maxProgress);
      }
      FillImageView current = progressView;
      if (current != null) {
        current.setProgress(game.progress);
      }
      Boolean result = Boolean.TRUE;
      // Emits TRUE once after 3 seconds; then the game is done (its seconds and the scanned tag
      // go to the presenter), while errors are reported.
      Observable<Boolean> delayed = Observable.just(result).delay(3L, TimeUnit.SECONDS);
      Scheduler scheduler = Schedulers.computation();
      // The value is delivered on the main thread, so the presenter and view calls below run
      // there.
      Observable<Boolean> scheduled = delayed.subscribeOn(scheduler).observeOn(mainThread());
      BreadcrumbException breadcrumb = new BreadcrumbException();
      Observable<Boolean> guarded = scheduled.compose(breadcrumb(breadcrumb));
      guarded.subscribe(done -> {
        if (isViewAlive()) {
          // Cleared before the presenter call, so onPause and onIntentReceived no longer reach the
          // finished game. If the view is gone by the time 3 seconds pass, nothing is reported.
          currentGame = null;
          ((TagListener) presenter).onGameWon(game, game.progress, alarm);
        }
      }, error -> crashReporter.report(error, null, "AlarmFragment.showSuccess"));
      ViewBinding parentBinding = this.gameSuccessBinding;
      if (parentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameSuccessBinding");
        throw null;
      }
      if (parentBinding.getRoot().getParent() == null) {
        TransitionManager.endTransitions(getRootView());
        ViewGroup root = getRootView();
        ViewBinding sceneBinding = this.gameSuccessBinding;
        if (sceneBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("gameSuccessBinding");
          throw null;
        }
        View sceneView = sceneBinding.getRoot();
        TransitionManager.go(new Scene(root, sceneView), inflateTransition(R.transition.game_transition_set));
        return;
      }
    }
  }

  /**
   * Mirrors showSuccess, but the 3-second delay runs on the io scheduler. Max and progress are
   * set only when the failure layout has a progress view.
   */
  @Override
  public final void showFailure(AlarmModule game) {
    // This also runs from a timer tick, where the timer is already cancelled; a second cancelTimer
    // changes nothing.
    cancelTimer();
    if (isViewAlive()) {
      Activity activity = requireActivity();
      game.onUnbind(activity);
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameBinding");
        throw null;
      }
      binding.gameViewContainer.removeAllViews();
      GameFailureBinding failureBinding = this.gameFailureBinding;
      if (failureBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameFailureBinding");
        throw null;
      }
      FillImageView progress = failureBinding.failureImage;
      progressView = progress;
      if (progress != null) {
        progress.setMax(game.maxProgress);
        progress.setProgress(game.progress);
      }
      Boolean result = Boolean.TRUE;
      Observable<Boolean> scheduled = Observable.just(result).delay(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(mainThread());
      BreadcrumbException breadcrumb = new BreadcrumbException();
      Observable<Boolean> guarded = scheduled.compose(breadcrumb(breadcrumb));
      guarded.subscribe(done -> {
        // As in showSuccess, currentGame is cleared before the loss is reported, and nothing is
        // reported once the view is gone.
        if (isViewAlive()) {
          currentGame = null;
          ((TagListener) presenter).onGameLost(game, elapsedSeconds);
        }
      }, error -> crashReporter.report(error, null, "AlarmFragment.showFailure"));
      ViewBinding parentBinding = this.gameFailureBinding;
      if (parentBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("gameFailureBinding");
        throw null;
      }
      if (parentBinding.getRoot().getParent() == null) {
        TransitionManager.endTransitions(getRootView());
        ViewGroup root = getRootView();
        ViewBinding sceneBinding = this.gameFailureBinding;
        if (sceneBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("gameFailureBinding");
          throw null;
        }
        View sceneView = sceneBinding.getRoot();
        TransitionManager.go(new Scene(root, sceneView), inflateTransition(R.transition.game_transition_set));
        return;
      }
    }
  }

  /**
   * Replaces any running timer. The first tick comes after 1 second, then one every second, and
   * each tick counts a second of the game: its progress shows it, and once it is past the game's
   * time the game is lost. When progressView is null, the max is not set.
   */
  @Override
  public final void startTimer(AlarmModule game) {
    if (this.progressSubscription != null) {
      this.cancelTimer();
    }

    FillImageView progress = this.progressView;
    if (progress != null) {
      progress.setMax(game.maxProgress);
    }

    // interval runs on the computation scheduler, and observeOn moves each tick to the main
    // thread, where game.progress and the view are written.
    Scheduler scheduler = Schedulers.computation();
    Observable<Long> ticks = Observable.interval(1L, 1L, TimeUnit.SECONDS, scheduler).observeOn(mainThread());
    BreadcrumbException breadcrumb = new BreadcrumbException();
    // The subscription is stored so that cancelTimer and onPause can stop it.
    this.progressSubscription = ticks.compose(breadcrumb(breadcrumb)).subscribe(tick -> {
      // tick counts from 0, so the first tick after 1 second sets progress 1. With maxProgress 30,
      // ticks 0 to 29 show 1 to 30, and tick 30 gives 31, which ends the game about 31 seconds in.
      game.progress = (int) (tick + 1);
      if (game.progress > game.maxProgress) {
        cancelTimer();
        showFailure(game);
      } else if (progressView != null) {
        // progressView is read on each tick, so a tick writes to whatever view the field holds at
        // that time.
        progressView.setProgress(game.progress);
      }
    });
  }

  /**
   * An error of the stream also carries where it was subscribed (the breadcrumb).
   */
  public static <V> ObservableTransformer<V, V> breadcrumb(BreadcrumbException breadcrumb) {
    // The BreadcrumbException is created when the stream is built, so its stack trace records that
    // place. The composite lists the original error first, and error handlers receive a
    // CompositeException rather than the original type.
    return upstream -> upstream.onErrorResumeNext(error -> Observable.error(new CompositeException(error, breadcrumb)));
  }

  /**
   * The main thread, for the results of the streams.
   */
  public final Scheduler mainThread() {
    // Builds a new Scheduler over the main executor on each call; requireContext throws if the
    // fragment is not attached.
    return Schedulers.from(ContextCompat.getMainExecutor(requireContext()));
  }

  /**
   * Can be called any number of times. Resetting the field to null tells startTimer that no timer
   * runs. timeoutSubscription is not touched here.
   */
  public final void cancelTimer() {
    Disposable subscription = this.progressSubscription;
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }

    this.progressSubscription = null;
  }

  public final ViewGroup getRootView() {
    // The root must be a ViewGroup, as the casts here and in onCreateView assume; requireView
    // throws when there is no view.
    View view = this.requireView();
    return (ViewGroup)view;
  }

  /**
   * Parse errors become InflateException, with read errors prefixed by the parser position.
   */
  public final Transition inflateTransition(int resId) {
    TransitionInflater inflater = this.transitionInflater;
    if (inflater == null) {
      Intrinsics.throwUninitializedPropertyAccessException("transitionInflater");
      throw null;
    }
    return inflater.inflateTransition(resId);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.fragment_alarm;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ViewGroup root = (ViewGroup)view;
    Context context = this.requireContext();
    // Must be set before any show method runs, because inflateTransition reads it.
    this.transitionInflater = TransitionInflater.from(context);
    // Each layout is inflated with attachToRoot false. The root only supplies layout params, and
    // the views stay off screen until a show method enters them as a scene.
    ViewBinding snooze = DataBindingUtil.inflate(inflater, R.layout.view_snooze, root, false);
    this.snoozeBinding = (SnoozeBinding)snooze;
    ViewBinding preGame = DataBindingUtil.inflate(inflater, R.layout.view_pre_game, root, false);
    this.preGameBinding = (PreGameBinding)preGame;
    ViewBinding gameItem = DataBindingUtil.inflate(inflater, R.layout.view_game, root, false);
    this.gameBinding = (GameItemBinding)gameItem;
    ViewBinding success = DataBindingUtil.inflate(inflater, R.layout.view_game_success, root, false);
    this.gameSuccessBinding = (GameSuccessBinding)success;
    ViewBinding failure = DataBindingUtil.inflate(inflater, R.layout.view_game_failure, root, false);
    this.gameFailureBinding = (GameFailureBinding)failure;
    return root;
  }

  public final void bindTime(LocalDateTime time, TextView timeText, TextView periodText) {
    Context context = this.requireContext();
    timeText.setText((CharSequence)CoroutineLauncher.formatTime(context, time.getHour(), time.getMinute()));
    // Both branches set text and visibility because the same views are reused across calls, and
    // the clock format setting can change between them. In 24-hour mode the period view is GONE,
    // so it takes no room.
    if (!DateFormat.is24HourFormat(this.requireContext())) {
      periodText.setText((CharSequence)CoroutineLauncher.formatPeriod(time.getHour(), time.getMinute()));
      periodText.setVisibility(View.VISIBLE);
    } else {
      periodText.setText((CharSequence)"");
      periodText.setVisibility(View.GONE);
    }

  }

  /**
   * Order matters here. The game leaves the screen first, then the progress timer and any live
   * timeout are disposed, and super.onPause runs last.
   */
  @Override
  public final void onPause() {
    AlarmModule game = this.currentGame;
    if (game != null) {
      Activity activity = this.requireActivity();
      game.onUnbind(activity);
    }

    this.cancelTimer();
    // The field is not set to null afterwards; the isDisposed check keeps a second pause from
    // disposing it again.
    Disposable timeout = this.timeoutSubscription;
    if (timeout != null && !timeout.isDisposed()) {
      timeout.dispose();
    }

    super.onPause();
  }

  @Override
  public final void onIntentReceived(Intent intent) {
    // Intents that arrive with no current game are ignored. During the 3-second result delay
    // currentGame is still set, so the already unbound game still receives them.
    AlarmModule game = this.currentGame;
    if (game != null) {
      game.onNewIntent(intent);
    }

  }

}
