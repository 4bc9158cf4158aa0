/*
 * Holds one shared SettingsDefaults instance built from DefaultDurationFactory.INSTANCE.
 */
package unnamed;

public abstract class Defaults2 {
  public static final SettingsDefaults DEFAULT_SETTINGS = new SettingsDefaults(DefaultDurationFactory.INSTANCE);
}
