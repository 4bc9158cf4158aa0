/*
 * Builds the dependency component for one Service on the first call to generatedComponent and
 * caches it. Later calls return the same instance. The component is made from the
 * application-level component, which it reaches through an entry point on the Application.
 */
package unnamed;

import android.app.Application;
import android.app.Service;

public final class HiltServiceComponentManager implements ComponentProvider {
    public final Service service;
    public ServiceComponent component;

    public HiltServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            Application app = service.getApplication();
            Class<?> appClass = app.getClass();
            // Fails with the Application's class in the message unless that Application provides
            // components, which the entry point lookup below depends on.
            Checks.checkArgument(
                    app instanceof ComponentProvider,
                    "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s",
                    new Object[] {appClass});
            AppComponentImpl appComponent =
                    ((AppComponentImpl) (HiltAppEntryPoint) EntryPointLocator.get(
                                    app, HiltAppEntryPoint.class))
                            .appComponent;
            component = new ServiceComponent(appComponent);
        }
        return component;
    }
}
