/*
 * A fragment base that lazily builds its component, wraps its context and layout inflater in
 * ActivityContext, and injects a repository-backed dependency once on attach. Both onAttach
 * overloads set up the wrapper before injecting, and the concrete subclass must be an
 * InjectedFragment or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment<T extends ViewBindingBase, K extends ScreenModel> extends BaseFragment<T, K> implements ComponentSource {

    public ActivityContext componentContextWrapper;

    public final Object componentLock;

    public boolean injected;

    public volatile FragmentComponentHolder componentManagerHolder;

    public boolean isLegacy;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field creates the holder only once, even when
        // several threads ask at the same time.
        if (this.componentManagerHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerHolder == null) {
                    this.componentManagerHolder = new FragmentComponentHolder(this);
                }
            }
        }
        return this.componentManagerHolder.component();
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
    public final ModelFactory getDefaultViewModelProviderFactory() {
        return FactoryHelper.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ActivityContext wrapper = this.componentContextWrapper;
        // Guards against reattaching to a different activity: the first attach has no wrapper and
        // passes, and any later attach must find the same activity.
        Checks.checkState(
                wrapper == null || FragmentComponentHolder.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initializeContext();
        this.injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapped context, so views inflated through it see the
        // ActivityContext.
        return defaultInflater.cloneInContext(new ActivityContext(defaultInflater, this));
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
            this.componentContextWrapper = new ActivityContext(baseContext, this);
            this.isLegacy = SupportUtils.isLegacyContext(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        // The flag limits injection to a single run, however many times either onAttach is called.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            InjectedFragment fragment = (InjectedFragment) this;
            FragmentComponent component = (FragmentComponent) injector;
            fragment.dependency = new FragmentDependency((Repository) component.singletonComponent.repositoryProvider.get());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContext();
        this.injectIfNeeded();
    }
}
