package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyvalor.puzzlealarmclock.features.setalarm.SetAlarmActivityImpl;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injects an activity once its context is available, before onCreate. kind names the activity
 * (2 battery saver, 3 edit alarm, 4 game settings, 6 games, 7 login, 8 main, 9 popup, 10
 * power-ups, 11 purchase, 12 scan, 13 set alarm, 14 settings, 15 setup). Injecting builds the
 * activity's component; of these activities only the set-alarm one has fields to inject.
 */
public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final Object target;
    public final int kind;

    public ContextAvailableCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Object component = ((GeneratedComponentManager<?>) this.target).generatedComponent();
        if (this.kind == 13) {
            SetAlarmActivityImpl activity = (SetAlarmActivityImpl) this.target;
            if (!activity.injected) {
                activity.injected = true;
                ServiceGraph graph = ((ActivityComponentImpl) component).graph;
                activity.alarmInteractor = (AlarmInteractor) graph.provider2.get();
                activity.applicationInteractor = (ApplicationInteractor) graph.provider34.get();
            }
        }
    }
}
