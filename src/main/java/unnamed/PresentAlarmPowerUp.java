package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

/**
 * The state of a power-up that the alarm has: it holds the alarm's model for that power-up.
 */
public final class PresentAlarmPowerUp extends AlarmPowerUpState {
    private final AlarmPowerUpModel model;

    public PresentAlarmPowerUp(AlarmPowerUpModel model) {
        this.model = model;
    }

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public Object getPayload() {
        return model;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PresentAlarmPowerUp && model.equals(((PresentAlarmPowerUp) other).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * The alarm's own model wins over the fallback.
     */
    @Override
    public Object resolve(AlarmPowerUpModel fallback) {
        return model;
    }
}
