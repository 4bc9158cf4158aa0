/*
 * Runnable that makes one call into GaugeManager with a session id and process state fixed at
 * construction: taskType 0 calls GaugeManager.d and any other value calls GaugeManager.a, each
 * with the same three arguments.
 */
package unnamed;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeTask implements Runnable {
    public final int taskType;
    public final GaugeManager gaugeManager;
    public final String sessionId;
    public final ApplicationProcessState applicationProcessState;

    public GaugeTask(GaugeManager gaugeManager, String sessionId, ApplicationProcessState applicationProcessState, int taskType) {
        this.taskType = taskType;
        this.gaugeManager = gaugeManager;
        this.sessionId = sessionId;
        this.applicationProcessState = applicationProcessState;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        // Only 0 is tested, so every other type, negative ones included, takes the second branch.
        if (taskType == 0) {
            GaugeManager.d(gaugeManager, sessionId, applicationProcessState);
        } else {
            GaugeManager.a(gaugeManager, sessionId, applicationProcessState);
        }
    }
}
