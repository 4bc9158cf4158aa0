package unnamed;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Supplies the application's component to Hilt's ApplicationComponentManager: kind 19 builds the
 * singleton graph for the application given as target.
 */
public final class ComponentSupplier implements dagger.hilt.android.internal.managers.ComponentSupplier {
    public final Object target;
    public final int kind;

    public ComponentSupplier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return new ServiceGraph(new ServiceHost(), new ApplicationContextModule((Context) this.target));
    }
}
