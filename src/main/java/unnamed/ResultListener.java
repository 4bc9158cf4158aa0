/*
 * Callback that receives an AlarmResult through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(AlarmResult alarmResult);
}
