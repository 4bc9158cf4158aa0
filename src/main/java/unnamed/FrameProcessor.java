/*
 * Runs a worker loop that turns camera preview buffers into vision Frames and feeds them to a
 * Detector one at a time. Another thread hands over a buffer through pendingBuffer, frameId and
 * timestampMillis, and must notify lock, because the loop waits on it. Clearing active and
 * notifying ends the loop. Each consumed buffer goes back to the camera through addCallbackBuffer,
 * whether detection succeeds or throws.
 */
package unnamed;

import android.hardware.Camera;
import android.os.SystemClock;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public final class FrameProcessor implements Runnable {

    public final CameraPreviewSource source;
    public Detector detector;
    public boolean active;
    public final Object lock = new Object();
    /**
     * Holds at most one buffer; the worker clears it under lock as soon as it has wrapped it in a
     * Frame.
     */
    public ByteBuffer pendingBuffer = null;
    public final long startTime = SystemClock.elapsedRealtime();
    public long timestampMillis = 0;
    public int frameId = 0;

    public FrameProcessor(CameraPreviewSource cameraPreviewSource, Detector detector) {
        this.source = cameraPreviewSource;
        this.detector = detector;
        this.active = true;
    }

    @Override
    public final void run() {
        CameraPreviewSource previewSource;
        Frame.Builder builder;
        Frame build;
        ByteBuffer byteBuffer;
        while (true) {
            synchronized (this.lock) {
                boolean z;
                // Wait until a buffer is pending or processing is stopped
                while (true) {
                    z = this.active;
                    // Stops waiting when active is false even if a buffer is pending, so a stop
                    // request drops the last buffer unprocessed.
                    if (!z || this.pendingBuffer != null) {
                        break;
                    }
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread without returning any pending buffer to the
                        // camera.
                        LogTree.warn(new Object[0]);
                        return;
                    }
                }
                if (!z) {
                    return;
                }
                previewSource = this.source;
                Size size = previewSource.previewSize;
                if (size == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                builder = new Frame.Builder();
                builder.setImageData(this.pendingBuffer, size.getWidth(), size.getHeight(), 17);
                builder.setId(this.frameId);
                builder.setTimestampMillis(this.timestampMillis);
                builder.setRotation(previewSource.rotation);
                build = builder.build();
                build.getClass();
                byteBuffer = this.pendingBuffer;
                if (byteBuffer == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                // Clearing the slot before leaving the lock lets the next buffer be posted while
                // detection runs outside the lock.
                this.pendingBuffer = null;
            }
            try {
                Detector detector = this.detector;
                if (detector != null) {
                    detector.receiveFrame(build);
                }
            } catch (Throwable th) {
                try {
                    LogTree.error(new Object[0]);
                } finally {
                    // The buffer is returned even after a detector failure, and the loop then goes
                    // on to the next frame.
                    Camera camera = previewSource.camera;
                    if (camera != null) {
                        camera.addCallbackBuffer(byteBuffer.array());
                    }
                }
                continue;
            }
            // Return the buffer to the camera for reuse
            Camera camera = previewSource.camera;
            if (camera != null) {
                camera.addCallbackBuffer(byteBuffer.array());
            }
        }
    }
}
