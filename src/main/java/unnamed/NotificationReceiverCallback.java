/*
 * Records an error passed to a notification receiver callback with the receiver's crash reporter,
 * under the label NotificationReceiver.onReceive. Both kind branches run the same steps: cast the
 * argument to Throwable, null-check it, record it, then throw.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver;

public final class NotificationReceiverCallback implements FirebaseCallback {
    public final int kind;
    public final NotificationReceiver receiver;

    public NotificationReceiverCallback(NotificationReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        NotificationReceiver receiver = this.receiver;
        // Any argument that is not a Throwable fails this cast.
        Throwable error = (Throwable) object;
        switch (kind) {
            case 0: {
                int flags = NotificationReceiver.NO_FLAGS;
                CrashReporter reporter = receiver.getCrashReporter();
                // getClass raises NullPointerException for a null error before the reporter is
                // called.
                error.getClass();
                ((ErrorReporter2) reporter).recordError(error, null, "NotificationReceiver.onReceive");
                throw null;
            }
            default: {
                int flags = NotificationReceiver.NO_FLAGS;
                CrashReporter reporter = receiver.getCrashReporter();
                error.getClass();
                ((ErrorReporter2) reporter).recordError(error, null, "NotificationReceiver.onReceive");
                throw null;
            }
        }
    }
}
