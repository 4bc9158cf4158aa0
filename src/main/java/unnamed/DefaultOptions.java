/*
 * Holds one shared PagerConfig with vertical orientation and zero, false or null for its plain
 * values.
 */
package unnamed;

public abstract class DefaultOptions {

   public static final PagerConfig DEFAULT = new PagerConfig(null, 0, false, 0f, new ProgressConfig(),
         0f, false, Objects2.coroutineScope(DispatcherProvider.INSTANCE), Constraints2.defaultDensity(),
         ConstraintsBuilder.pack(0, 0, 15), Color3.INSTANCE, 0, 0, 0, Orientation.Vertical, 0, 0);
}
