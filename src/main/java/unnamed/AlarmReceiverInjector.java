package unnamed;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;

/**
 * Injects AlarmReceiver's fields (Hilt's generated injector of a receiver): the singleton
 * component that BroadcastReceiverComponentManager hands the receiver implements it.
 */
public interface AlarmReceiverInjector {
    void injectAlarmReceiver(AlarmReceiver receiver);
}
