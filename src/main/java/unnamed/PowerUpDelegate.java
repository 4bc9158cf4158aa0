package unnamed;

/**
 * The listener of the power-ups screen's list (LayoutAdapter's mode 3), which that screen
 * implements.
 */
public abstract class PowerUpDelegate extends WorkListHelper {
}
