/*
 * Abstract serializable state of an alarm power-up. Subclasses expose a model and a payload,
 * report whether the power-up is active, and resolve themselves against an AlarmPowerUpModel.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import java.io.Serializable;

public abstract class AlarmPowerUpState implements Serializable {
    public abstract Object getModel();

    public abstract Object getPayload();

    @Override
    public abstract int hashCode();

    public abstract boolean isActive();

    public abstract Object resolve(AlarmPowerUpModel alarmPowerUpModel);
}
