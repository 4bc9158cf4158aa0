/*
 * Applies the values captured by the set-alarm screen to the current alarm model, saves the result
 * and closes that screen. updateModel copies the incoming AlarmModel through its builder and
 * overlays the stored time, vibration, name, sound and days. It then derives a regular alarm
 * state, saves through the activity's alarm interactor and cancels any pending subscription before
 * finishing the activity.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType;
import com.cyvalor.puzzlealarmclock.features.setalarm.SetAlarmActivityImpl;

import java.util.ArrayList;

public final class AlarmUpdateAction2 extends AbstractUpdateAction {

    public final int hour;
    public final int minutes;
    public final boolean vibrating;
    public final String alarmName;
    public final String soundId;
    public final SetAlarmActivityImpl activity;
    public final ArrayList weekDays;


    public AlarmUpdateAction2(int hour, int minutes, boolean vibrating, String alarmName, String soundId, SetAlarmActivityImpl activity, ArrayList weekDays) {
        this.hour = hour;
        this.minutes = minutes;
        this.vibrating = vibrating;
        this.alarmName = alarmName;
        this.soundId = soundId;
        this.activity = activity;
        this.weekDays = weekDays;
    }

    @Override
    public final void updateModel(Object currentModel) {
        AlarmModel currentAlarmModel = (AlarmModel) currentModel;
        AlarmModel.Builder alarmToSave = currentAlarmModel.toBuilder()
                .setHour(this.hour)
                .setMinutes(this.minutes)
                .setVibrating(this.vibrating);

        // A null or empty name leaves the name already in the copied model.
        if (this.alarmName != null && this.alarmName.length() != 0) {
            alarmToSave.setName(this.alarmName);
        }

        // A null or empty sound id, or the system default alarm URI, keeps the existing sound; any
        // other id is wrapped in a new AlarmSound.
        if (this.soundId != null
                && this.soundId.length() != 0
                && !"content://settings/system/alarm_alert".equals(this.soundId)) {

            AlarmSound alarmSoundModel = AlarmSound.Companion.builder()
                    .setId(this.soundId)
                    .build();

            LaunchHelper applicationInteractor;

            applicationInteractor = this.activity.applicationInteractor;

            // If requireInitialized returns, throw null raises a NullPointerException, so an unset
            // interactor stops the method before anything is saved.
            if (applicationInteractor == null) {
                Objects2.requireInitialized("applicationInteractor");
                throw null;
            }

            alarmToSave.setAlarmSound(alarmSoundModel, applicationInteractor.config.getValue());
        }

        ArrayList weekDays = this.weekDays;

        // Days are only switched on here; days already set in the copied model are never cleared,
        // and a null list leaves them all as they were.
        if (weekDays != null) {

            for (Object element : weekDays) {
                Integer day = (Integer) element;
                alarmToSave.setWeekDay(day, true);
            }
        }

        alarmToSave.setActive(true);

        // The state is derived from a build taken after every other setter, so it sees the final
        // time, days and active flag; setting it earlier would miss them.
        AlarmStateModel alarmState = AlarmStateModel.Companion
                .builder(AlarmStateType.REGULAR, AlarmStateFactory.fromAlarm(alarmToSave.build())).build();

        alarmToSave.setAlarmState(alarmState);

        AlarmScheduler2 alarmInteractor = this.activity.alarmInteractor;

        if (alarmInteractor == null) {
            Objects2.requireInitialized("alarmInteractor");
            throw null;
        }

        alarmInteractor.saveAlarm(alarmToSave.build());

        AlarmSubscription pendingAlarmSubscription = this.activity.pendingAlarmSubscription;

        if (pendingAlarmSubscription != null) {
            pendingAlarmSubscription.cancel();
        }

        this.activity.finish();

        // The superclass receives the model as it was passed in, not the saved alarm.
        super.updateModel(currentAlarmModel);
    }
}
