/*
 * Places one fragment in the Hilt graph. It keeps the activity component and the singleton graph
 * that activity component holds. It hands view-model factory lookup to the activity component and
 * fills the fields of the alarm ring and game preview views. Each inject call reads singletons
 * from the graph's providers and builds a new presenter for that view.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.time.Clock;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * One fragment's component; the fragments' inject methods read the singleton graph from it.
 */
public final class FragmentComponentImpl implements GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        AlarmViewInjector, GamePreviewViewInjector {
    public final ServiceGraph graph;
    public final ActivityComponentImpl activityComponent;
    public final Fragment fragment;

    public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
        // Taken from the activity component, so every fragment of that activity reads the same
        // singleton providers.
        this.graph = activityComponent.graph;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegated so the fragment gets the same view-model factories as its activity.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectAlarmView(AlarmView view) {
        ServiceGraph graph = this.graph;
        view.clockProvider = (Clock) graph.provider30.get();
        view.crashReporter = (CrashReporter) graph.provider10.get();
        // A new presenter per injected view. DoubleCheck.lazy defers provider24 and provider25
        // until first use and then keeps the first value.
        view.alarmPresenter = new AlarmRingFragment((TipRepository) graph.provider15.get(), (AlarmInteractor) graph.provider2.get(),
                (TagRepository) graph.provider42.get(), DoubleCheck.lazy(graph.provider24), DoubleCheck.lazy(graph.provider25),
                (AlarmAnalytics) graph.provider16.get(), (ApplicationInteractor) graph.provider34.get(),
                (AlarmNavigator) graph.provider39.get(), (GameFactory) graph.provider31.get(),
                (AlarmMediaController) graph.provider26.get(), (CrashReporter) graph.provider10.get());
    }

    @Override
    public final void injectGamePreviewView(GamePreviewView view) {
        ServiceGraph graph = this.graph;
        view.clockProvider = (Clock) graph.provider30.get();
        view.crashReporter = (CrashReporter) graph.provider10.get();
        // Like injectAlarmView, but the preview presenter takes only four of the graph's services.
        view.previewPresenter = new GamePreviewPresenter((GameFactory) graph.provider31.get(), (TagRepository) graph.provider42.get(),
                (AlarmAnalytics) graph.provider16.get(), (CrashReporter) graph.provider10.get());
    }
}
