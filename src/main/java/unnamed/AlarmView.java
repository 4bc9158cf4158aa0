package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.time.LocalDateTime;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The alarm screen's fragment (in AlarmActivityImpl): its presenter, AlarmRingFragment, moves it
 * through the scenes of AlarmFragmentBase: before the games, the games, their end, snoozed.
 */
public final class AlarmView extends AlarmFragmentBase<AlarmRingFragment> implements GeneratedComponentManager<Object> {
    public AlarmRingFragment alarmPresenter;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((AlarmViewInjector) generatedComponent()).injectAlarmView(this);
        }
    }

    @Override
    public final Presenter2 createPresenter() {
        return alarmPresenter;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    /**
     * The snooze scene: when the alarm rings again, in the given minutes.
     */
    public final void showSnoozed(int minutes) {
        showSnooze(minutes);
    }

    public final void close() {
        closeScreen();
    }

    /**
     * Each minute the pre-game scene shows the time of day.
     */
    public final void showTime() {
        if (isViewAlive()) {
            bindTime(LocalDateTime.now(clockProvider), preGameBinding.preGameTime, preGameBinding.preGameHourPostfix);
        }
    }
}
