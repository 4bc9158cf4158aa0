package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class GameListViewModel extends BaseViewModel {

    public ArrayList gameIds;
    public final TagRepository dispatcher;
    public final ErrorHolder repository;
    public final AlarmNavigator cache;
    public AbstractJob loadJob;
    public final CrashReporter logger;

     public GameListViewModel(ErrorHolder repository, TagRepository dispatcher,
             AlarmNavigator cache, CrashReporter logger) {
        repository.getClass();
        dispatcher.getClass();
        this.repository = repository;

        this.dispatcher = dispatcher;
        cache.getClass();
        this.cache = cache;

        logger.getClass();
        this.logger = logger;
    }

    /**
     * Loads straight after restoring with no arguments, so a bundle without "extra_game_ids"
     * throws IllegalArgumentException.
     */
    @Override
    public final void restore(Bundle state) {
         this.gameIds = state.getStringArrayList("extra_game_ids");
         this.loadGames(null);
    }

    @Override
    public final void save(Bundle state) {
        state.putStringArrayList("extra_game_ids", this.gameIds);
    }

    /**
     * Returns quietly when no longer active. Args are read only while gameIds is still null; once
     * set, later arguments are ignored.
     */
    @Override
    public final void loadGames(Bundle args) {
        if (!isActive()) {
            return;
        }

        if (gameIds == null) {
            if (args == null) {
                RequireUtil.throwIllegalArgument("Required value was null.");
                return;
            }
            else {
                this.gameIds = args.getStringArrayList("extra_game_ids");
            }
        }

        this.reloadGames();
        CoroutineLauncher.launch(
                this.scope,
                null,
                null,
                new LoadGamesContinuation(this, null, 4),
                3
        );
    }

    /**
     * Cancels the previous load before launching, so at most one reload job is held at a time.
     */
    public final void reloadGames() {
        if (!this.isActive()) {
            return;
        }

        JobHandle job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        this.loadJob = CoroutineLauncher.launch(
                this.scope,
                null,
                null,
                new ContinuationJob(this, null, 13),
                3
        );
    }
}
