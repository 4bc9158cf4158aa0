package unnamed;

import android.content.Context;

public final class AlarmMediaController {
    public final LaunchHelper repository;
    public final AlarmScheduler2 preferences;
    public final CrashReporter dispatchers;
    public final Context context;
    public final ErrorSink playingState = ErrorSink.create(Boolean.FALSE, true);
    public final ErrorSink errorState = ErrorSink.create(null, false);
    public String ringtoneUri;

    public AlarmMediaController(LaunchHelper repository, AlarmScheduler2 preferences, Context context, CrashReporter dispatchers) {
        this.repository = repository;
        this.preferences = preferences;
        this.context = context;
        this.dispatchers = dispatchers;
    }

    /**
     * The uri must be non-null. Repeating the current uri adds no subscription, but each new uri
     * adds one, observed on the main scheduler.
     */
    public final synchronized void setRingtone(String uri) {
        if (!uri.equals(ringtoneUri)) {
            ringtoneUri = uri;
            this.preferences.store.observeRingtone(uri).observeOn(MainSchedulers.get().scheduler).subscribe(new ActionAdapter(new MediaControllerAction(this, 0), 2));
        }
    }

    public final Observable2 createPreviewFlow() {
        return errorState.map(new ActionAdapter(new PredicateFunction(23), 3))
                .map(new ActionAdapter(new MediaControllerAction(this, 1), 4));
    }

    /**
     * The flag turns true even when no uri is set; only the service start is skipped.
     */
    public final synchronized void startPlayback() {
        if (!(Boolean) playingState.getValue()) {
            String uri = ringtoneUri;
            if (uri != null) {
                Utils.startMediaService(context, uri, PlaybackMode.DEFAULT, dispatchers);
            }
            playingState.onNext(Boolean.TRUE);
        }
    }

    /**
     * Playback state is cleared before the media service is stopped.
     */
    public final void release() {
        LoggerHolder.TREE.log(new Object[0]);
        stopPlayback();
        MediaServiceStarter.stop();
    }

    public final synchronized void stopPlayback() {
        LoggerHolder.TREE.log(new Object[0]);
        // False is emitted only on a change, so observers never see it twice in a row.
        if ((Boolean) playingState.getValue()) {
            playingState.onNext(Boolean.FALSE);
        }
    }
}
