package unnamed;

import android.content.Context;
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

import com.galsalio.foundation.rx.BreadcrumbException;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.databinding.GameFailureBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameSuccessBinding;
import com.cyvalor.puzzlealarmclock.databinding.PreGameBinding;
import com.cyvalor.puzzlealarmclock.databinding.SnoozeBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.FillImageView;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Hosts the snooze, game, success and failure views under one root. Their bindings exist only
 * after onCreateView, so a show method called before then reaches eb1.N, and then throw null if
 * that returns.
 */
public abstract class AlarmFragmentBase<T extends TagListener> extends BaseFragment<T, BaseViewModel> {
  public SnoozeBinding snoozeBinding;
  public GameItemBinding gameBinding;
  public GameSuccessBinding gameSuccessBinding;
  public GameFailureBinding gameFailureBinding;
  public TextView titleView;
  public FillImageView progressView;
  public ClockProvider clockProvider;
  public CrashReporter dependency;
  public AlarmModule currentGame;
  public PreGameBinding preGameBinding;
  public l83 progressSubscription;
  public l83 timeoutSubscription;
  public yf3 transitionInflater;
  public int state;

  /**
   * Does nothing when the view is unavailable. The end time is read from the provider's clock; for
   * example, 07:00 plus 9 minutes shows 07:09.
   */
  public final void showSnooze(int minutes) {
    if (isViewAvailable()) {
      ClockProvider provider = this.clockProvider;
      if (provider == null) {
        eb1.N("clockProvider");
        throw null;
      }
      LocalDateTime now = LocalDateTime.now(provider.clock);
      LocalDateTime snoozeEnd = now.plusMinutes(minutes);
      SnoozeBinding timeBinding = this.snoozeBinding;
      if (timeBinding == null) {
        eb1.N("snoozeBinding");
        throw null;
      }
      TextView timeText = timeBinding.time;
      SnoozeBinding periodBinding = this.snoozeBinding;
      if (periodBinding == null) {
        eb1.N("snoozeBinding");
        throw null;
      }
      TextView periodText = periodBinding.timePeriod;
      bindTime(snoozeEnd, timeText, periodText);
      SnoozeBinding buttonBinding = this.snoozeBinding;
      if (buttonBinding == null) {
        eb1.N("snoozeBinding");
        throw null;
      }
      View button = buttonBinding.button;
      AlarmFragment fragment = (AlarmFragment) this;
      // The cast requires the concrete fragment to be an AlarmFragment, or a ClassCastException is
      // thrown. The button reacts to a long press, not a tap.
      button.setOnLongClickListener(new AlarmLongClickListener(fragment, 1));
      jn3 parentBinding = this.snoozeBinding;
      if (parentBinding == null) {
        eb1.N("snoozeBinding");
        throw null;
      }
      // Only animate the view in when it is not attached yet.
      if (parentBinding.d.getParent() == null) {
        cg3.b(getRootView());
        ViewGroup root = getRootView();
        jn3 sceneBinding = this.snoozeBinding;
        if (sceneBinding == null) {
          eb1.N("snoozeBinding");
          throw null;
        }
        View sceneView = sceneBinding.d;
        cg3.d(new es2(root, sceneView), inflateTransition(R.transition.regular_transition_set));
        return;
      }
    }
  }

  /**
   * Does nothing until showGame or a result screen has set titleView.
   */
  public final void setTitle(int resId) {
    TextView title = this.titleView;
    if (title != null) {
      title.setText(resId);
    }
  }

  /**
   * Order matters here. The progress view is reset to 0 against the game's max. The container is
   * emptied, then the game layout is inflated into it, bound, given its listener, started and
   * resumed.
   */
  public final void showGame(AlarmModule game) {
    if (isViewAvailable()) {
      currentGame = game;
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      titleView = binding.title;
      FillImageView progress = binding.progress;
      progressView = progress;
      if (progress != null) {
        progress.setMax(game.maxProgress);
      }
      FillImageView current = progressView;
      if (current != null) {
        current.setProgress(0);
      }
      GameItemBinding clearedBinding = this.gameBinding;
      if (clearedBinding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      // Without this, a previously shown game layout would stay next to the new one.
      clearedBinding.container.removeAllViews();
      nw0 activity = requireActivity();
      GameItemBinding hostBinding = this.gameBinding;
      if (hostBinding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      FrameLayout container = hostBinding.container;
      // Attaching to the container adds the game view to it, and game.view holds that root.
      jn3 gameViewBinding = u70.a(LayoutInflater.from(activity), game.getLayoutId(), container, true);
      game.binding = gameViewBinding;
      game.view = gameViewBinding.d;
      jn3 boundBinding = game.binding;
      game.bind(activity, boundBinding);
      // Assigned before start and resume, so the game already has its listener when they run.
      game.listener = this;
      nw0 startActivity = requireActivity();
      game.start(startActivity);
      nw0 resumeActivity = requireActivity();
      game.resume(resumeActivity);
      jn3 parentBinding = this.gameBinding;
      if (parentBinding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      if (parentBinding.d.getParent() == null) {
        cg3.b(getRootView());
        ViewGroup root = getRootView();
        jn3 sceneBinding = this.gameBinding;
        if (sceneBinding == null) {
          eb1.N("gameBinding");
          throw null;
        }
        View sceneView = sceneBinding.d;
        cg3.d(new es2(root, sceneView), inflateTransition(R.transition.regular_transition_set));
        return;
      }
    }
  }

  /**
   * The timer is cancelled even when the view is unavailable, so progress ticks stop either way.
   * The game container is emptied, and the final progress is shown against the game's max.
   */
  public final void showSuccess(AlarmModule game, TagModel alarm) {
    cancelTimer();
    if (isViewAvailable()) {
      nw0 activity = requireActivity();
      game.setActivity(activity);
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      binding.container.removeAllViews();
      GameSuccessBinding successBinding = this.gameSuccessBinding;
      if (successBinding == null) {
        eb1.N("gameSuccessBinding");
        throw null;
      }
      FillImageView progress = successBinding.progress;
      progressView = progress;
      if (progress != null) {
        progress.setMax(game.maxProgress);
      }
      FillImageView current = progressView;
      if (current != null) {
        current.setProgress(game.progress);
      }
      Boolean result = Boolean.TRUE;
      // Emits TRUE once after 3 seconds. The ActionDispatcher, holding this game and alarm, gets
      // the value, while errors go to AlarmFragmentConsumer.
      s12 delayed = new pr2(result).i(3L, TimeUnit.SECONDS);
      pn0 computation = ys2.a;
      dn0 scheduler = it2.a().a;
      s12 scheduled = delayed.y(scheduler).r(j9.a());
      BreadcrumbException breadcrumb = new BreadcrumbException();
      LambdaDispatcher dispatcher = new LambdaDispatcher(breadcrumb, 14);
      CallbackDispatcher2 callback = new CallbackDispatcher2(dispatcher, 5);
      s12 guarded = scheduled.o(new FunctionDispatcher(callback, 3));
      ActionDispatcher action = new ActionDispatcher(this, game, alarm, 1);
      guarded.v(new ConsumerDispatcher(action, 21), new AlarmFragmentConsumer(this, 0));
      jn3 parentBinding = this.gameSuccessBinding;
      if (parentBinding == null) {
        eb1.N("gameSuccessBinding");
        throw null;
      }
      if (parentBinding.d.getParent() == null) {
        cg3.b(getRootView());
        ViewGroup root = getRootView();
        jn3 sceneBinding = this.gameSuccessBinding;
        if (sceneBinding == null) {
          eb1.N("gameSuccessBinding");
          throw null;
        }
        View sceneView = sceneBinding.d;
        cg3.d(new es2(root, sceneView), inflateTransition(R.transition.game_transition_set));
        return;
      }
    }
  }

  /**
   * Mirrors showSuccess, but the 3-second delay runs on ys2.b. Max and progress are set only when
   * the failure layout has a progress view.
   */
  public final void showFailure(AlarmModule game) {
    cancelTimer();
    if (isViewAvailable()) {
      nw0 activity = requireActivity();
      game.setActivity(activity);
      GameItemBinding binding = this.gameBinding;
      if (binding == null) {
        eb1.N("gameBinding");
        throw null;
      }
      binding.container.removeAllViews();
      GameFailureBinding failureBinding = this.gameFailureBinding;
      if (failureBinding == null) {
        eb1.N("gameFailureBinding");
        throw null;
      }
      FillImageView progress = failureBinding.progress;
      progressView = progress;
      if (progress != null) {
        progress.setMax(game.maxProgress);
        progress.setProgress(game.progress);
      }
      Boolean result = Boolean.TRUE;
      s12 scheduled = new pr2(result).i(3L, TimeUnit.SECONDS).y(ys2.b).r(j9.a());
      BreadcrumbException breadcrumb = new BreadcrumbException();
      LambdaDispatcher dispatcher = new LambdaDispatcher(breadcrumb, 14);
      CallbackDispatcher2 callback = new CallbackDispatcher2(dispatcher, 5);
      s12 guarded = scheduled.o(new FunctionDispatcher(callback, 3));
      GameActionDispatcher action = new GameActionDispatcher(3, this, game);
      guarded.v(new ConsumerDispatcher(action, 20), new AlarmFragmentConsumer(this, 2));
      jn3 parentBinding = this.gameFailureBinding;
      if (parentBinding == null) {
        eb1.N("gameFailureBinding");
        throw null;
      }
      if (parentBinding.d.getParent() == null) {
        cg3.b(getRootView());
        ViewGroup root = getRootView();
        jn3 sceneBinding = this.gameFailureBinding;
        if (sceneBinding == null) {
          eb1.N("gameFailureBinding");
          throw null;
        }
        View sceneView = sceneBinding.d;
        cg3.d(new es2(root, sceneView), inflateTransition(R.transition.game_transition_set));
        return;
      }
    }
  }

  /**
   * Replaces any running timer. The first tick comes after 1 second, then one every second, and
   * each tick goes to TimerCallback. When progressView is null, the max is not set.
   */
  public final void startTimer(AlarmModule game) {
    if (this.progressSubscription != null) {
      this.cancelTimer();
    }

    FillImageView progress = this.progressView;
    if (progress != null) {
      progress.setMax(game.maxProgress);
    }

    dn0 scheduler = it2.a().a;
    s12 ticks = s12.B(new b42(1L, 1L, TimeUnit.SECONDS, scheduler)).o(c70.k).r(j9.a());
    BreadcrumbException breadcrumb = new BreadcrumbException();
    LambdaDispatcher dispatcher = new LambdaDispatcher(breadcrumb, 14);
    CallbackDispatcher2 callback = new CallbackDispatcher2(dispatcher, 5);
    // Kept so cancelTimer and onPause can dispose it.
    this.progressSubscription = ticks.o(new FunctionDispatcher(callback, 3)).x(new TimerCallback(this, game));
  }

  /**
   * Can be called repeatedly. It disposes only a live subscription and always clears the field.
   */
  public final void cancelTimer() {
    l83 subscription = this.progressSubscription;
    if (subscription != null && !subscription.b()) {
      subscription.d();
    }

    this.progressSubscription = null;
  }

  /**
   * Requires the fragment root to be a ViewGroup, or the cast throws.
   */
  public final ViewGroup getRootView() {
    View view = this.requireView();
    return (ViewGroup)view;
  }

  /**
   * Parse errors become InflateException, with read errors prefixed by the parser position. The
   * parser is closed on every path.
   */
  public final vf3 inflateTransition(int resId) {
    yf3 inflater = this.transitionInflater;
    if (inflater == null) {
      eb1.N("transitionInflater");
      throw null;
    }
    XmlResourceParser parser = inflater.a.getResources().getXml(resId);
    try {
      if (false) {
        throw (XmlPullParserException) null;
      }
      if (false) {
        throw (IOException) null;
      }
      return inflater.b(parser, Xml.asAttributeSet(parser), null);
    } catch (XmlPullParserException e) {
      throw new InflateException(e.getMessage(), e);
    } catch (IOException e) {
      throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
    } finally {
      parser.close();
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_alarm;
  }

  /**
   * All five state views are inflated here without attaching them. The show methods add them to
   * the root later through transitions. The transition inflater is created here as well.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ViewGroup root = (ViewGroup)view;
    Context context = this.requireContext();
    this.transitionInflater = new yf3(context);
    jn3 snooze = u70.a(inflater, R.layout.view_snooze, root, false);
    this.snoozeBinding = (SnoozeBinding)snooze;
    jn3 preGame = u70.a(inflater, R.layout.view_pre_game, root, false);
    this.preGameBinding = (PreGameBinding)preGame;
    jn3 gameItem = u70.a(inflater, R.layout.view_game, root, false);
    this.gameBinding = (GameItemBinding)gameItem;
    jn3 success = u70.a(inflater, R.layout.view_game_success, root, false);
    this.gameSuccessBinding = (GameSuccessBinding)success;
    jn3 failure = u70.a(inflater, R.layout.view_game_failure, root, false);
    this.gameFailureBinding = (GameFailureBinding)failure;
    return root;
  }

  /**
   * In 12-hour mode the period text is shown, for example at 14:05. In 24-hour mode it is cleared
   * and hidden, so it takes no space.
   */
  public final void bindTime(LocalDateTime time, TextView timeText, TextView periodText) {
    Context context = this.requireContext();
    timeText.setText((CharSequence)CoroutineLauncher.formatTime(context, time.getHour(), time.getMinute()));
    if (!DateFormat.is24HourFormat(this.requireContext())) {
      periodText.setText((CharSequence)CoroutineLauncher.formatPeriod(time.getHour(), time.getMinute()));
      periodText.setVisibility(View.VISIBLE);
    } else {
      periodText.setText((CharSequence)"");
      periodText.setVisibility(View.GONE);
    }

  }

  /**
   * Order matters here. The game gets the activity first, then the progress timer and any live
   * timeout are disposed, and super.onPause runs last.
   */
  @Override
  public final void onPause() {
    AlarmModule game = this.currentGame;
    if (game != null) {
      nw0 activity = this.requireActivity();
      game.setActivity(activity);
    }

    this.cancelTimer();
    l83 timeout = this.timeoutSubscription;
    if (timeout != null && !timeout.b()) {
      timeout.d();
    }

    super.onPause();
  }

  /**
   * Ignored when no game is current.
   */
  @Override
  public final void onNewIntent(Intent intent) {
    AlarmModule game = this.currentGame;
    if (game != null) {
      game.handleIntent(intent);
    }

  }

}
