/*
 * Runs one reschedule through the coordinator, logs a runtime failure instead of passing it on,
 * then releases this start of the service.
 */
package unnamed;

import android.app.Service;

import timber.log.Timber;

/**
 * One start of a rescheduling service: schedules every alarm again, then stops that start.
 */
public final class RescheduleTask implements Runnable {
    public final int startId;
    public final AlarmCoordinator coordinator;
    public final Service service;

    public RescheduleTask(int startId, AlarmCoordinator coordinator, Service service) {
        this.startId = startId;
        this.coordinator = coordinator;
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            this.coordinator.reschedule();
        } catch (RuntimeException e) {
            Timber.Forest.e(e, "Rescheduling failed");
        } finally {
            // This sits in finally, so a failed reschedule still stops this start; stopSelf with
            // the id leaves the service running if a newer start has arrived.
            this.service.stopSelf(this.startId);
        }
    }
}
