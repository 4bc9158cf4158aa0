/*
 * Base scheduler that runs each task on a worker made by the subclass's createWorker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler2 {
	static {
		Boolean.getBoolean("rx2.scheduler.use-nanotime");
		Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue();
	}

	public TaskHandle scheduleDirect(Runnable runnable) {
		// An immediate run is a schedule with zero delay.
		return schedule(runnable, 0L, TimeUnit.NANOSECONDS);
	}

	public TaskHandle schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
		// Each call creates a new worker, so separately scheduled tasks do not share one.
		SchedulerWorker worker = createWorker();
		WorkerTask task = new WorkerTask(runnable, worker);
		worker.schedule(task, delay, timeUnit);
		return task;
	}

	public abstract SchedulerWorker createWorker();
}
