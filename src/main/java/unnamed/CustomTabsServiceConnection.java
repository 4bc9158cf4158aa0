/*
 * Service connection for a Custom Tabs service. When the service binds, it turns the IBinder into
 * a service interface and passes it to the subclass wrapped in a CustomTabsClientWrapper.
 * setApplicationContext must be called before the connection is made, or the connect callback
 * fails.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
  private Context mApplicationContext;

  public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsSessionWrapper customTabsSessionWrapper);

  public Context getApplicationContext() {
    return this.mApplicationContext;
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    // A connection that arrives before setApplicationContext skips the callback and reaches
    // Check.fail.
    if (this.mApplicationContext != null) {
      int stubMarker = CustomTabsServiceStub.INIT_MARKER;
      CustomTabsServiceDescriptor service;
      // A null binder is passed on as a null service inside the wrapper.
      if (iBinder == null) {
        service = null;
      } else {
        // When the binder belongs to this process, queryLocalInterface returns the service object
        // itself. Otherwise a CustomTabsServiceProxy wraps the remote binder.
        IInterface localInterface = iBinder.queryLocalInterface(CustomTabsServiceDescriptor.DESCRIPTOR);
        if (localInterface != null && localInterface instanceof CustomTabsServiceDescriptor) {
          service = (CustomTabsServiceDescriptor) localInterface;
        } else {
          CustomTabsServiceProxy proxy = new CustomTabsServiceProxy();
          proxy.remote = iBinder;
          service = proxy;
        }
      }
      onCustomTabsServiceConnected(componentName, new CustomTabsClientWrapper(service, componentName));
      return;
    }
    Check.fail("Custom Tabs Service connected before an applicationcontext has been provided.");
  }

  public void setApplicationContext(Context context) {
    this.mApplicationContext = context;
  }
}
