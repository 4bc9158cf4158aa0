/*
 * Builds a histogram of frame durations from a window's frame metrics. For each frame, when bit 1
 * of the shared MetricsState flags is set, the total duration is rounded to the nearest
 * millisecond. The bucket for that millisecond in the first histogram then goes up by one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.util.concurrent.TimeUnit;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final MetricsState metricsState;

    public FrameMetricsListener(MetricsState metricsState) {
        this.metricsState = metricsState;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        MetricsState state = this.metricsState;
        // Main metric: frame duration (in ns), map to millis bin
        if ((state.flags & 1) != 0) {
            SparseIntArray[] hists = (SparseIntArray[]) state.histograms;
            SparseIntArray durationHist = hists[0];
            // FrameMetrics.TOTAL_DURATION == 8
            long durationNs = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION);
            if (durationHist != null) {
                // Adding half a millisecond before dividing rounds to nearest. For example,
                // 16,600,000 ns becomes 17,100,000 / 1,000,000 = 17 ms.
                int durationMs = (int) ((durationNs + TimeUnit.MILLISECONDS.toNanos(1) / 2) / TimeUnit.MILLISECONDS.toNanos(1));
                // Negative durations are not counted, so they never create a bucket.
                if (durationNs >= 0) {
                    durationHist.put(durationMs, durationHist.get(durationMs) + 1);
                }
            }
        }
    }
}
