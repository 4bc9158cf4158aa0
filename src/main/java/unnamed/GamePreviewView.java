/*
 * Hosts the game preview's presenter in a fragment whose fields are injected through Hilt. The
 * component manager is built lazily on first need. The first attach injects the fields, including
 * previewPresenter. createPresenter then hands that injected presenter to the base fragment.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The game preview's fragment (in GamePreviewActivityImpl): one game, at the difficulty the user
 * picked, in the alarm screen's game scene, then its end.
 */
public final class GamePreviewView extends AlarmFragmentBase<GamePreviewPresenter> implements GeneratedComponentManager<Object> {
    public GamePreviewPresenter previewPresenter;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the second null check, under
        // componentLock, build only one manager when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The flag limits injection to the first attach; later attaches keep the fields already
        // set.
        if (!injected) {
            injected = true;
            ((GamePreviewViewInjector) generatedComponent()).injectGamePreviewView(this);
        }
    }

    @Override
    public final Presenter2 createPresenter() {
        // Null until onAttach has injected it.
        return previewPresenter;
    }
}
