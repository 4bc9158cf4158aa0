/*
 * Hilt base fragment that creates the fragment component lazily and wraps its Context in a
 * component context. On attach it fills in the dependencies. inject() assumes the concrete
 * subclass is EditAlarmFragment and builds its presenter, ad initializer, adapter factory and
 * crash reporter from the ServiceGraph providers. The injected flag makes injection happen once
 * even when both onAttach overloads run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel;

import java.util.List;

import javax.inject.Provider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class HiltFragment3<T extends Presenter2, K extends ViewBinding> extends BindingFragment<T, K> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean fragmentGetContextDisabled;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: the unlocked read avoids synchronising after the first call, and the
     * locked re-check stops two threads from each creating a manager.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When detached, this returns null unless the get-context fix is disabled. In that case it
        // returns the wrapper created earlier, even after detach.
        if (super.getContext() == null && !this.fragmentGetContextDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper appContext = this.componentContext;
        boolean sameContext = true;
        // Re-attaching to a different activity than the one behind the existing wrapper fails the
        // precondition, because the component context is never rebuilt.
        if (appContext != null && FragmentComponentManager.findActivity(appContext) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a component-aware context, so views inflated for this
        // fragment see the Hilt wrapper.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapper and the fix flag are computed on the first call only and kept for the life
        // of the fragment.
        if (this.componentContext == null) {
            Context superContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
            this.fragmentGetContextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Setting the flag before injecting means a second onAttach call, from either overload,
        // does nothing.
        if (!this.injected) {
            this.injected = true;
            // The downcast throws ClassCastException for any subclass other than
            // EditAlarmFragment.
            EditAlarmFragment editAlarmFragment = (EditAlarmFragment) this;
            ServiceGraph graph = ((FragmentComponentImpl) generatedComponent()).graph;
            // provider45 and provider46 are passed as Provider objects, so the game and power-up
            // lists are fetched when the presenter asks for them. The other dependencies are
            // resolved here.
            editAlarmFragment.presenter = new AlarmEditPresenter((AlarmInteractor) graph.provider2.get(),
                    (ApplicationInteractor) graph.provider34.get(), (Provider<List<GameModel>>) graph.provider45,
                    (Provider<List<PowerUpModel>>) graph.provider46,
                    (Function1<Continuation<? super List<TagModel>>, Object>) graph.lambdaProvider47.get(),
                    (TipRepository) graph.provider15.get(), (CrashReporter) graph.provider10.get());
            // provider32 is used twice: once resolved into the fragment's AdMobInitializer, and
            // once passed unresolved to the adapter factory.
            editAlarmFragment.adMobInitializer = (AdMobInitializer) graph.provider32.get();
            editAlarmFragment.editAlarmAdapterFactory = new EditAlarmAdapterFactory(graph.provider32);
            editAlarmFragment.crashReporter = (CrashReporter) graph.provider10.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The Context overload does the same wrapper setup and injection as the Activity overload
        // but skips the same-activity check.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
