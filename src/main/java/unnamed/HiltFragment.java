/*
 * A fragment base that lazily builds its component, wraps its context and layout inflater in
 * Hilt's context wrapper, and injects the games list's presenter once on attach. Both onAttach
 * overloads set up the wrapper before injecting, and the concrete subclass must be a
 * GamesSelectFragment or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment<T extends Presenter2, K extends ViewBinding> extends BindingFragment<T, K> implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContextWrapper;

    public final Object componentLock;

    public boolean injected;

    public volatile FragmentComponentManager componentManagerHolder;

    public boolean isLegacy;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates the holder only once, even when
        // several threads ask at the same time.
        if (this.componentManagerHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerHolder == null) {
                    this.componentManagerHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManagerHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null) {
            // When there is no base context, only a wrapper already marked legacy is returned;
            // otherwise the result is null.
            if (!this.isLegacy) return null;
        }
        this.initializeContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContextWrapper;
        // Guards against reattaching to a different activity: the first attach has no wrapper and
        // passes, and any later attach must find the same activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initializeContext();
        this.injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapped context, so views inflated through it see the
        // wrapped context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    public HiltFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void initializeContext() {
        // Runs once: the first base context seen fixes both the wrapper and the legacy flag.
        if (this.componentContextWrapper == null) {
            Context baseContext = super.getContext();
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.isLegacy = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        // The flag limits injection to a single run, however many times either onAttach is called.
        if (!this.injected) {
            this.injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
            GamesSelectFragment fragment = (GamesSelectFragment) this;
            ServiceGraph graph = component.graph;
            fragment.presenter = new GameListViewModel((SessionHolder) graph.provider18.get(), (GameRepository) graph.provider43.get(),
                    (AlarmNavigator) graph.provider39.get(), (CrashReporter) graph.provider10.get());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        this.injectIfNeeded();
    }
}
