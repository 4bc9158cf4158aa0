/*
 * Keeps the given processor and start id and builds its own WorkConstraintsTracker from the
 * tracker configuration held by the dispatcher's manager.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {

    public final DebugLogger processor;
    public final int startId;
    public final WorkConstraintsTracker constraintsTracker;

    public static final String TAG = LogFactory.tag("ConstraintsCmdHandler");

    public ConstraintsCommandHandler(Context context,
                                     DebugLogger processor,
                                     int startId,
                                     CommandDispatcher dispatcher) {
        this.processor = processor;
        this.startId = startId;
        // The config is reached through dispatcher.manager, so the dispatcher and its manager must
        // both be non-null when the handler is constructed.
        TrackerConfig config = dispatcher.manager.config;

        this.constraintsTracker = new WorkConstraintsTracker(config);
    }
}
