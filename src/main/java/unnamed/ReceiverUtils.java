package unnamed;

import android.content.BroadcastReceiver;

import timber.log.Timber;

/**
 * Helpers of the broadcast receivers.
 */
public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    /**
     * Finishes the pending result of goAsync. A failure (a result finished twice) is reported,
     * to crashReporter when there is one, and not thrown.
     */
    public static void finishPendingResult(BroadcastReceiver.PendingResult result, CrashReporter crashReporter) {
        try {
            result.finish();
        } catch (RuntimeException e) {
            if (crashReporter != null) {
                crashReporter.recordException("Finishing a broadcast", e);
            } else {
                Timber.Forest.e(e, "Finishing a broadcast");
            }
        }
    }
}
