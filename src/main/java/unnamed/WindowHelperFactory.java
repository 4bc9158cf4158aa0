/*
 * Returns a value chosen by mode. Modes 1, 2, 4, 5 and 9 build new objects, and 6 and 7 return
 * shared instances. Mode 8 starts a new Worker and returns it, while 0 and 3 read a static field
 * and return null. Any other mode looks up window extensions and picks a layout backend by API
 * level. That lookup returns null when the class loader or layout component is missing, or when
 * anything throws.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.HashSet;

public final class WindowHelperFactory implements ProviderFunction {
    public final int mode;

    @Override public Object invoke() {
        switch (mode) {
            case 0:WorkerSpec m3AppShapes = LightColorSchemeExtensionKt.localScheme;return null;
            case 1:return new HashSet<>();
            case 2:return new IntHolder(0);
            case 3:SharedValue changedExtension = SharedValues.instance;return null;
            case 4:return new Shapes();
            case 5:return new CountHolder(0);
            case 6:return TextDefaults.instance;
            case 7:return SelectionColorLocals.defaultValue;
            case 8:
                Worker newWorker = new Worker(new WorkerTask(27));
                // The worker is already started when the caller receives it.
                newWorker.start();
                return newWorker;
            case 9:return new Typography();
            default:
                try {
                    ClassLoader loader = WindowSupport.class.getClassLoader();
                    // A null class loader skips the extensions entirely, so the result is null.
                    SafeWindowExtensions safeWindowExtensions = loader != null ? new SafeWindowExtensions(loader, new ConsumerAdapter(loader, 0)) : null;
                    LayoutBackend helperFactory = null;
                    if (safeWindowExtensions != null) {
                        WindowLayoutComponent windowLayoutComponent = safeWindowExtensions.getWindowLayoutComponent();
                        if (windowLayoutComponent != null) {
                            // The backend gets a second ConsumerAdapter, separate from the one
                            // given to SafeWindowExtensions.
                            ConsumerAdapter consumerAdapter = new ConsumerAdapter(loader, 0);
                            int windowExtensionsApiVersion = ExtensionsVersion.getApiLevel();
                            // Thresholds are checked from highest down: level 7, for example,
                            // selects the V6 backend. Only exactly 1 selects V1, and 0 or below
                            // falls back to the base LayoutBackend.
                            if (windowExtensionsApiVersion >= 9) {
                                helperFactory = new LayoutBackendV9(windowLayoutComponent, consumerAdapter);
                            } else if (windowExtensionsApiVersion >= 6) {
                                helperFactory = new LayoutBackendV6(windowLayoutComponent, consumerAdapter);
                            } else if (windowExtensionsApiVersion >= 2) {
                                helperFactory = new LayoutBackendV2(windowLayoutComponent, consumerAdapter);
                            } else if (windowExtensionsApiVersion == 1) {
                                helperFactory = new LayoutBackendV1(windowLayoutComponent, consumerAdapter);
                            } else {
                                helperFactory = new LayoutBackend();
                            }
                        }
                    }
                    return helperFactory;
                } catch (Throwable t) {
                    return null;
                }
        }
    }

    public WindowHelperFactory(int i) {
        this.mode = i;
    }
}
