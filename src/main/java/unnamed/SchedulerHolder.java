/*
 * Enum with no constants that holds one static gp2, created at class load with the
 * RxScheduledExecutorPool- string.
 */
package unnamed;

public enum SchedulerHolder {
    ;

    public static final gp2 scheduledPool;

    static {
        scheduledPool = new gp2("RxScheduledExecutorPool-");
    }
}
