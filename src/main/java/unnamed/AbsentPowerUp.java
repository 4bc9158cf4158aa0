package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

/**
 * The state of a power-up that the alarm does not have. There is one shared instance.
 */
public final class AbsentPowerUp extends AlarmPowerUpState {
    public static final AbsentPowerUp INSTANCE = new AbsentPowerUp();

    private AbsentPowerUp() {
    }

    /**
     * There is no model to give; callers check isActive first.
     */
    @Override
    public Object getModel() {
        throw new IllegalStateException("The alarm has no such power-up");
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Object resolve(AlarmPowerUpModel fallback) {
        return fallback;
    }
}
