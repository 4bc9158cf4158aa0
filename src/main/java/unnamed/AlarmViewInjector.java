package unnamed;

/**
 * Injects AlarmView's fields (Hilt's generated injector of a fragment): the fragment component
 * that FragmentComponentManager builds for it implements it.
 */
public interface AlarmViewInjector {
    /**
     * Sets alarmPresenter, clockProvider and dependency (the crash reporter).
     */
    void injectAlarmView(AlarmView view);
}
