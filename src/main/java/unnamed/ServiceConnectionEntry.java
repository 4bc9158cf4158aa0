/*
 * Pairs a ComponentName with an IBinder; both fields are final and set once in the constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceConnectionEntry {
    public final ComponentName component;
    public final IBinder binder;

    public ServiceConnectionEntry(ComponentName componentName, IBinder iBinder) {
        component = componentName;
        binder = iBinder;
    }
}
