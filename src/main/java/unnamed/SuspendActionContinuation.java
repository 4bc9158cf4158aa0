/*
 * Runs one of fourteen unrelated coroutine bodies from a single SuspendLambda subclass, chosen by
 * kind. The bodies load an app icon, pass a session to a callback, compare state versions, check a
 * permission before applying an alarm sound, prepare, start and stop a looping MediaPlayer, switch
 * the flashlight, dispatch a lifecycle state, run a block on the current dispatcher and wait for
 * it, run a pending action, check preference keys, and cache a user as JSON. A caller invokes an
 * instance with an argument and a continuation. invoke calls create to build a fresh instance of
 * the same kind that carries target and captured, then runs invokeSuspend on that copy with Unit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;

// One suspend lambda class shared by several call sites; "kind" selects the body.
public final class SuspendActionContinuation extends SuspendLambda implements Function2 {
    /**
     * Fixed per instance. create hands the same kind, or the literal for its branch, to the copy
     * so the copy runs the same body. Any value outside 0 to 12 falls to the default branches,
     * which build and run kind 13.
     */
    public final int kind;
    /**
     * First input of the body. For kinds 1, 2, 3, 5, 10 and 12, create stores the invoke argument
     * here. For the other kinds it is copied from this instance and the invoke argument is
     * ignored, so the template must already hold it.
     */
    public Object target;
    /**
     * Second input, set once by a constructor and passed unchanged to every copy. Its type depends
     * on kind, for example the permission string for kind 4, the sound URI for kind 6 or the
     * required key set for kind 12.
     */
    public final Object captured;

    /**
     * The only constructor that fixes kind at 10. create uses it for that kind, and target stays
     * null until create assigns the scope.
     */
    public SuspendActionContinuation(Function2 block, Continuation continuation) {
        super(2, continuation);
        this.kind = 10;
        this.captured = (SuspendLambda) block;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each branch rebuilds the instance through one of the general constructors with matching
        // casts. A cast fails with ClassCastException if target or captured does not have the type
        // its kind expects.
        switch (kind) {
            case 0:
                return new SuspendActionContinuation((ResolvedActivity) this.target, (AppIconAdapter) captured, continuation, 0);
            case 1: {
                SuspendActionContinuation lambda = new SuspendActionContinuation(continuation, (SessionCallback) captured, 1);
                lambda.target = value;
                return lambda;
            }
            case 2: {
                SuspendActionContinuation lambda = new SuspendActionContinuation(continuation, (Function1) captured, 2);
                lambda.target = value;
                return lambda;
            }
            case 3: {
                SuspendActionContinuation lambda = new SuspendActionContinuation((VersionedState) captured, continuation, 3);
                lambda.target = value;
                return lambda;
            }
            case 4:
                return new SuspendActionContinuation((EditAlarmPresenterImpl) this.target, (String) captured, continuation, 4);
            case 5: {
                SuspendActionContinuation lambda = new SuspendActionContinuation((PendingSource) captured, continuation, 5);
                lambda.target = value;
                return lambda;
            }
            case 6:
                return new SuspendActionContinuation((MediaPlayerHelper) this.target, (String) captured, continuation, 6);
            case 7:
                return new SuspendActionContinuation((PlaybackCommand) this.target, (MediaService) captured, continuation, 7);
            case 8:
                return new SuspendActionContinuation((MediaService) this.target, (LongHolder) captured, continuation, 8);
            case 9:
                return new SuspendActionContinuation((StateDispatcher) this.target, (LifecycleState) captured, continuation, 9);
            case 10: {
                SuspendActionContinuation lambda = new SuspendActionContinuation((Function2) (SuspendLambda) captured, continuation);
                lambda.target = value;
                return lambda;
            }
            case 11:
                return new SuspendActionContinuation((Function0) this.target, (PendingActionHost) captured, continuation, 11);
            case 12: {
                SuspendActionContinuation lambda = new SuspendActionContinuation((Set) captured, continuation, 12);
                lambda.target = value;
                return lambda;
            }
            default:
                return new SuspendActionContinuation((UserModel) this.target, (UserCache) captured, continuation, 13);
        }
    }

    @Override
    public final Object invoke(Object arg, Object continuation) {
        // Kinds 0, 1, 2, 3, 8, 10 and 12 return the body's result to the caller, while kinds 4, 6,
        // 7, 9, 11 and 13 run the body and return Unit whatever it produced. The argument is cast
        // to SessionScope for kinds 1 and 2, VersionedState for kind 3, PreferenceSnapshot for
        // kind 12 and CoroutineScope otherwise.
        switch (kind) {
            case 0:
                return ((SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendActionContinuation) create((SessionScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SuspendActionContinuation) create((SessionScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SuspendActionContinuation) create((VersionedState) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                ((SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                throw null;
            }
            case 6: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 8:
                return ((SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 9: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 10:
                return ((SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 11: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 12:
                return ((SuspendActionContinuation) create((PreferenceSnapshot) arg, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default: {
                SuspendActionContinuation lambda = (SuspendActionContinuation) create((CoroutineScope) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any Throwable from a body, including checked exceptions such as the IOException
        // MediaPlayer can throw, leaves through rethrow unchanged and unwrapped.
        try {
            int currentKind = kind;
            // flag is shared by several bodies. It is the default true result for kinds 3, 8 and
            // 12, and in kind 7 it becomes the muted-stream flag passed to PlaybackTask.
            boolean flag = true;
            Unit unit = Unit.INSTANCE;
            String json = null;
            Object value = this.captured;
            switch (currentKind) {
                case 0: {
                    // Every body starts with throwOnFailure so a failed resume result is thrown
                    // instead of being treated as input. The getClass calls throughout serve only
                    // to throw NullPointerException at that point if the reference is null.
                    ResultChecks.throwOnFailure(result);
                    ResolvedActivity activity = (ResolvedActivity) this.target;
                    ContextAdapter adapter = (AppIconAdapter) value;
                    int mode = AppIconAdapter.defaultMode;
                    Context context = adapter.context;
                    context.getClass();
                    // The icon is loaded from the ResolveInfo's ActivityInfo through the
                    // PackageManager of the adapter's context, and the non-null drawable is the
                    // body's result.
                    Drawable drawable = activity.resolveInfo.activityInfo.loadIcon(context.getPackageManager());
                    drawable.getClass();
                    return drawable;
                }
                case 1: {
                    ResultChecks.throwOnFailure(result);
                    SessionScope scope = (SessionScope) this.target;
                    scope.getClass();
                    // The scope is cast to SessionScopeImpl to reach its session, so any other
                    // SessionScope implementation fails with ClassCastException. The callback's
                    // return value becomes the result.
                    Session session = ((SessionScopeImpl) scope).session();
                    return ((SessionCallback) value).invoke(session);
                }
                case 2: {
                    ResultChecks.throwOnFailure(result);
                    SessionScope scope = (SessionScope) this.target;
                    scope.getClass();
                    // Same as kind 1, but the session goes to a plain Function1 callback.
                    Session session = ((SessionScopeImpl) scope).session();
                    return ((Function1) value).invoke(session);
                }
                case 3: {
                    ResultChecks.throwOnFailure(result);
                    VersionedState state = (VersionedState) this.target;
                    // True only when the target state is a SettledState whose version is at most
                    // the captured state's version. For example, settled version 3 against
                    // captured 5 gives true, settled version 6 against 5 gives false, and any
                    // non-settled target gives false.
                    return !(state instanceof SettledState) || state.version > ((VersionedState) value).version ? false : flag;
                }
                case 4: {
                    String permission = (String) value;
                    EditAlarmPresenterImpl presenter = (EditAlarmPresenterImpl) this.target;
                    ResultChecks.throwOnFailure(result);
                    try {
                        EditAlarmView view = (EditAlarmView) presenter.view;
                        view.getClass();
                        HostActivity activity = ((HostFragment) view).getActivity();
                        if (activity == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // The permission is checked against the fragment's activity, which must
                        // exist. A detached fragment makes this throw IllegalArgumentException,
                        // which the generic catch below reports.
                        boolean granted = CommonUtils.hasPermission(activity, (new String[]{permission})[0]);
                        // The check's result is used only if the view is still attached. When the
                        // permission is granted and an alarm is loaded, the alarm's sound for the
                        // current settings is applied with the fragment's context. Otherwise the
                        // view is asked to request the permission with request code 104.
                        if (presenter.isViewAttached()) {
                            if (granted) {
                                AlarmModel alarm = presenter.alarm;
                                if (alarm != null) {
                                    ExternalSoundHelper soundHelper = presenter.soundHelper;
                                    EditAlarmView currentView = (EditAlarmView) presenter.view;
                                    currentView.getClass();
                                    Context context = ((HostFragment) currentView).getContext();
                                    if (context == null) {
                                        throw new IllegalArgumentException("Required value was null.");
                                    }
                                    AlarmSound alarmSound = alarm.getAlarmSound(presenter.settings.store.current());
                                    soundHelper.getClass();
                                    ExternalSoundHelper.applySound(context, alarmSound);
                                }
                            } else {
                                PermissionRequester requester = (EditAlarmView) presenter.view;
                                requester.getClass();
                                requester.requestPermissions(new String[]{permission}, 104);
                            }
                        }
                        return unit;
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        // Other failures are reported under the tag
                        // EditAlarmPresenterImpl.onChangeExternalSound.
                        ErrorReporter reporter = (ErrorReporter) presenter.errorReporter;
                        reporter.getClass();
                        reporter.report(e, null, "EditAlarmPresenterImpl.onChangeExternalSound");
                        return unit;
                    }
                }
                case 5: {
                    ResultChecks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.target;
                    throw null;
                }
                case 6: {
                    ResultChecks.throwOnFailure(result);
                    MediaPlayerHelper helper = (MediaPlayerHelper) this.target;
                    AudioManager audioManager = helper.audioManager;
                    // Audio mode 2 and speakerphone are set before the player is built. Both stop
                    // sequences in kind 7 reset them to mode 0 and speakerphone off.
                    audioManager.setMode(2);
                    audioManager.setSpeakerphoneOn(true);
                    MediaPlayer player = new MediaPlayer();
                    String soundUri = (String) value;
                    player.setAudioStreamType(4);
                    try {
                        player.setDataSource(helper.context, Uri.parse(soundUri));
                        // prepare runs synchronously on the thread executing this body. If
                        // setDataSource or prepare throws, the player is never stored.
                        player.prepare();
                    } catch (Exception e) {
                        player.release();
                        throw e;
                    }
                    player.setLooping(true);
                    // The prepared looping player goes into the static MediaPlayerHelper.player,
                    // the single slot that kind 7 inspects and releases. This body never calls
                    // start.
                    MediaPlayerHelper.player = player;
                    return unit;
                }
                case 7: {
                    ResultChecks.throwOnFailure(result);
                    PlaybackCommand command = (PlaybackCommand) this.target;
                    // play selects between the start path and the stop path below. Both reach
                    // MediaPlayerHelper through the service's lazily provided mediaPlayer.
                    boolean play = command.play;
                    MediaService service = (MediaService) value;
                    if (play) {
                        String soundUri = (String) command.sound.value();
                        if (soundUri == null) {
                            // Fall back to the alarm, then ringtone, then notification default sound
                            Uri uri = null;
                            try {
                                uri = RingtoneManager.getActualDefaultRingtoneUri(service, 4);
                            } catch (Exception e) {}
                            if (uri == null) {
                                try {
                                    uri = RingtoneManager.getActualDefaultRingtoneUri(service, 1);
                                } catch (Exception e) {}
                            }
                            if (uri == null) {
                                try {
                                    uri = RingtoneManager.getActualDefaultRingtoneUri(service, 2);
                                } catch (Exception e) {}
                            }
                            if (uri != null) {
                                soundUri = uri.toString();
                            } else {
                                soundUri = null;
                            }
                            // If no system default is available either, the app's own resource
                            // URI, built from the package name, is used. From here on soundUri is
                            // therefore never null on this path.
                            if (soundUri == null) {
                                soundUri = "android.resource://" + service.getPackageName() + "/2131886080";
                            }
                        }
                        MediaService instance = MediaService.instance;
                        // The sentinel "silent" skips all playback work, so a player that is
                        // already running keeps running.
                        if (!"silent".equals(soundUri)) {
                            LazyProvider mediaPlayer = service.mediaPlayer;
                            // A null provider means the field was never assigned;
                            // throwUninitialized names the field and throws.
                            if (mediaPlayer == null) {
                                Checks.throwUninitialized("mediaPlayer");
                                throw null;
                            }
                            MediaPlayerHelper helper = (MediaPlayerHelper) mediaPlayer.get();
                            AudioManager audioManager = helper.audioManager;
                            ContextScope scope = helper.scope;
                            // The requested URI is recorded even when playback is not restarted
                            // below.
                            helper.soundUri = soundUri;
                            MediaPlayer current = MediaPlayerHelper.player;
                            boolean playing;
                            if (current != null) {
                                try {
                                    // isPlaying throws IllegalStateException on a player in an
                                    // invalid state, and that case is treated as not playing.
                                    playing = current.isPlaying();
                                } catch (IllegalStateException e) {
                                    playing = false;
                                }
                            } else {
                                playing = false;
                            }
                            // Only a stopped or missing player is replaced. While one is playing,
                            // a new request only updates soundUri.
                            if (!playing) {
                                // Stop sequence: cancel the job launched for earlier playback,
                                // reset audio mode and speakerphone, release the old player with
                                // errors ignored, then clear the static slot. The stop branch
                                // further down repeats these same steps.
                                AudioManager stopAudioManager = helper.audioManager;
                                Job job = helper.job;
                                if (job != null) {
                                    job.cancel(null);
                                }
                                helper.job = null;
                                stopAudioManager.setMode(0);
                                stopAudioManager.setSpeakerphoneOn(false);
                                try {
                                    MediaPlayer previous = MediaPlayerHelper.player;
                                    if (previous != null) {
                                        previous.release();
                                    }
                                } catch (Exception e1) {}
                                MediaPlayerHelper.player = null;
                                String helperUri = helper.soundUri;
                                if (helperUri == null) {
                                    Context context = helper.context;
                                    Uri uri = null;
                                    try {
                                        uri = RingtoneManager.getActualDefaultRingtoneUri(context, 4);
                                    } catch (Exception e1) {}
                                    if (uri == null) {
                                        try {
                                            uri = RingtoneManager.getActualDefaultRingtoneUri(context, 1);
                                        } catch (Exception e1) {}
                                    }
                                    if (uri == null) {
                                        try {
                                            uri = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
                                        } catch (Exception e1) {}
                                    }
                                    if (uri != null) {
                                        helperUri = uri.toString();
                                    } else {
                                        helperUri = null;
                                    }
                                }
                                helper.soundUri = helperUri;
                                if (helperUri == null) {
                                    // With no URI, SuspendTask kind 14 is launched instead of
                                    // PlaybackTask, and its Job is kept so it can be cancelled
                                    // later.
                                    helper.job = Coroutines.launch(scope, null, null, new SuspendTask(helper, null, 14), 3);
                                } else {
                                    // flag turns false when the stream 4 volume is at least 1, so
                                    // PlaybackTask receives true only when that stream is at
                                    // volume 0.
                                    if (audioManager.getStreamVolume(4) >= 1) {
                                        flag = false;
                                    }
                                    if (flag) {
                                        audioManager.setStreamVolume(4, (int) (0.5 * audioManager.getStreamMaxVolume(4)), 0);
                                    }
                                    String playUri = helper.soundUri;
                                    if (playUri != null) {
                                        // The launched Job is stored in helper.job so both stop
                                        // sequences can cancel it.
                                        helper.job = Coroutines.launch(scope, null, null, new PlaybackTask(helper, playUri, flag, null), 3);
                                    } else {
                                        Preconditions.fail("Required value was null.");
                                        unit = null;
                                    }
                                }
                            }
                        }
                    } else {
                        MediaService instance = MediaService.instance;
                        LazyProvider mediaPlayer = service.mediaPlayer;
                        if (mediaPlayer == null) {
                            Checks.throwUninitialized("mediaPlayer");
                            throw null;
                        }
                        MediaPlayerHelper helper = (MediaPlayerHelper) mediaPlayer.get();
                        AudioManager audioManager = helper.audioManager;
                        // Stop path: the same steps as the stop sequence above. It cancels the
                        // job, resets audio mode and speakerphone, releases the player and clears
                        // the static slot.
                        Job job = helper.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                        helper.job = null;
                        audioManager.setMode(0);
                        audioManager.setSpeakerphoneOn(false);
                        try {
                            MediaPlayer current = MediaPlayerHelper.player;
                            if (current != null) {
                                current.release();
                            }
                        } catch (Exception e1) {}
                        MediaPlayerHelper.player = null;
                    }
                    return unit;
                }
                case 8: {
                    ResultChecks.throwOnFailure(result);
                    // torchController is lazily provided, and null means it was never assigned.
                    LazyProvider flashlight = ((MediaService) this.target).torchController;
                    if (flashlight == null) {
                        Checks.throwUninitialized("torchController");
                        throw null;
                    }
                    // The light is enabled for an even counter and disabled for an odd one: 4 % 2
                    // is 0, so it turns on; 5 % 2 is 1, so it turns off; -3 % 2 is -1, also off.
                    // The body returns whatever setEnabled returns.
                    return ((FlashlightHelper) flashlight.get()).setEnabled(((LongHolder) value).value % 2 != 0L ? false : flag);
                }
                case 9: {
                    ResultChecks.throwOnFailure(result);
                    StateDispatcher dispatcher = (StateDispatcher) this.target;
                    // The state must be stored before dispatch runs so that dispatch sees the new
                    // value.
                    dispatcher.state = (LifecycleState) value;
                    dispatcher.dispatch();
                    return unit;
                }
                case 10: {
                    ResultChecks.throwOnFailure(result);
                    // The scope's continuation interceptor must be non-null and of the class it is
                    // cast to, or the check or the cast throws.
                    ContextElement element = ((CoroutineScope) this.target).getCoroutineContext().get(InterceptorKeys.INTERCEPTOR);
                    element.getClass();
                    kotlinx.coroutines.a dispatcher = (kotlinx.coroutines.a) element;
                    Object outcome = dispatcher;
                    DeferredResult deferred = CommonUtils.newDeferred();
                    CompleteDeferredTask task = new CompleteDeferredTask(deferred, (Function2) (SuspendLambda) value, null);
                    // The captured block runs in GlobalCoroutineScope on that same dispatcher with
                    // UNDISPATCHED start. It therefore executes on the current thread until its
                    // first suspension and may complete the deferred before the loop is reached.
                    Coroutines.launchWith(GlobalCoroutineScope.INSTANCE, dispatcher, StartMode.UNDISPATCHED, task);
                    // Block until the deferred completes, retrying after interrupts
                    while (!deferred.isCompleted()) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // runBlocking on the dispatcher waits through SuspendTask kind 20, and
                            // its value is returned. An InterruptedException retries the wait only
                            // while the deferred is still incomplete.
                            outcome = Coroutines.runBlocking(dispatcher, new SuspendTask(deferred, null, 20));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return outcome;
                    }
                    // Reached when the deferred completed before a blocking wait succeeded, so the
                    // value is read without blocking.
                    outcome = deferred.getCompleted();
                    return outcome;
                }
                case 11: {
                    // The action runs before pendingAction is cleared. If it throws, the exception
                    // propagates and the host keeps the pending action.
                    ResultChecks.throwOnFailure(result);
                    ((Function0) this.target).invoke();
                    ((PendingActionHost) value).pendingAction = null;
                    return unit;
                }
                case 12: {
                    ResultChecks.throwOnFailure(result);
                    // Collects the name of each key in the snapshot's map; sizeOrDefault only
                    // sizes the list.
                    Iterable keys = (Iterable) ((PreferenceSnapshot) this.target).asMap().keySet();
                    ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(keys, 10));
                    for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
                        names.add(key.name);
                    }
                    Set required = (Set) value;
                    // The EmptySetSingleton instance, compared by identity, gives true. Otherwise
                    // the result is true when at least one required name is missing from the
                    // snapshot and false when all are present, which includes any other empty set.
                    // With names {a, b}, required {a, c} gives true and required {a} gives false.
                    if (required != EmptySetSingleton.INSTANCE) {
                        Iterable requiredKeys = (Iterable) required;
                        check: {
                            if (!(requiredKeys instanceof Collection) || !((Collection) requiredKeys).isEmpty()) {
                                Iterator iterator = requiredKeys.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break check;
                                    }
                                } while (names.contains((String) iterator.next()));
                                // Reached when the do-while stops on a required name that names
                                // does not contain.
                                return flag;
                            }
                        }
                        // Reached when every required name was found or the required collection
                        // was empty.
                        flag = false;
                    }
                    return flag;
                }
                default: {
                    ResultChecks.throwOnFailure(result);
                    try {
                        JsonMapper mapper = JsonMapper.INSTANCE;
                        UserModel user = (UserModel) this.target;
                        mapper.getClass();
                        user.getClass();
                        try {
                            // On a JsonProcessingException the error is logged and json stays
                            // null, and that null is what gets written under CACHE_USER_KEY below.
                            json = mapper.objectMapper.writeValueAsString(user);
                        } catch (JsonProcessingException e) {
                            LogTree tree = Logs.tree;
                            Object[] args = new Object[0];
                            tree.getClass();
                            LogTree.error(args);
                        }
                        LogTree tree = Logs.tree;
                        Object[] args = new Object[0];
                        tree.getClass();
                        LogTree.info(args);
                        // The SharedPreferences come lazily from the cache. commit writes
                        // synchronously on the current thread, and its boolean result is ignored.
                        Object preferences = ((UserCache) value).preferences.get();
                        preferences.getClass();
                        SharedPreferences.Editor editor = ((SharedPreferences) preferences).edit();
                        editor.putString("CACHE_USER_KEY", json);
                        editor.commit();
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        LogTree tree = Logs.tree;
                        Object[] args = new Object[0];
                        tree.getClass();
                        LogTree.error(args);
                    }
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets only kind and captured; create fills in target afterwards from the invoke argument.
     */
    public SuspendActionContinuation(Continuation continuation, Function1 callback, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = callback;
    }

    /**
     * Sets only kind and captured. The kinds built this way (3, 5 and 12) get target from the
     * invoke argument in create.
     */
    public SuspendActionContinuation(Object captured, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Sets both inputs up front. Used by kinds 0, 4, 6, 7, 8, 9, 11 and 13, whose target never
     * comes from the invoke argument.
     */
    public SuspendActionContinuation(Object target, Object captured, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.captured = captured;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable is thrown as it is. The
        // declared RuntimeException return lets callers write throw rethrow(...), but the method
        // never returns.
        throw (T) thrown;
    }
}
