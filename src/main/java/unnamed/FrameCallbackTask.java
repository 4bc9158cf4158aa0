/*
 * A frame callback whose behaviour the constructor picks. With mode 0 it runs the given Runnable
 * when the frame arrives. Any other mode posts a DelayedInit for the stored context to an
 * asynchronous main-looper handler after a randomized delay.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackTask implements Choreographer.FrameCallback {

    public final int mode;
    public final Object payload;

    public FrameCallbackTask(ProfileInstallerInitializer $receiver, Context appContext) {
        mode = 1;
        payload = appContext;
    }

    public FrameCallbackTask(Runnable runnable) {
        mode = 0;
        payload = runnable;
    }

    @Override
    public final void doFrame(long j) {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                ((Runnable) payload).run();
                return;
            default:
                final Context appContext = (Context) payload;
                final Handler h = Handler.createAsync(Looper.getMainLooper());
                final Random random = new Random();
                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms and the post lands 5000
                // to 5999 ms after the frame.
                final int backoff = random.nextInt(
                        Math.max(1000, 1)
                );

                h.postDelayed(
                        new DelayedInit(appContext, 1),
                        5000L + backoff
                );
        }
    }
}
