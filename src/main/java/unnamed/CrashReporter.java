package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Reports errors that the app handles to Crashlytics, with where they were caught, and logs them.
 */
public class CrashReporter {

    /**
     * An error caught at tag (e.g. "MainPresenterImpl.onLoad"), with an optional message.
     */
    public final void report(Throwable error, String message, String tag) {
        Timber.Forest.e(error, "%s %s", tag, message == null ? "" : message);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("tag", tag);
        if (message != null) {
            crashlytics.log(message);
        }
        crashlytics.recordException(error);
    }

    /**
     * An error with an optional message and no place.
     */
    public final void recordException(String message, Throwable error) {
        Timber.Forest.e(error, message);
        if (message != null) {
            FirebaseCrashlytics.getInstance().log(message);
        }
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    /**
     * A breadcrumb that later reports carry.
     */
    public final void log(String message) {
        Timber.Forest.i(message);
        FirebaseCrashlytics.getInstance().log(message);
    }
}
