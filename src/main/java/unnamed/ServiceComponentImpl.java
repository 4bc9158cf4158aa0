/*
 * Binds one service to the singleton graph and fills MediaService's injected fields from that
 * graph's providers. Five fields get lazy wrappers and two get instances resolved during
 * injection.
 */
package unnamed;

import android.app.Service;

import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.internal.DoubleCheck;

/**
 * One service's component; the services' inject code reads the singleton graph from it.
 */
public final class ServiceComponentImpl implements GeneratedComponent, ServiceComponent, MediaServiceInjector {
    public final ServiceGraph graph;
    public final Service service;

    public ServiceComponentImpl(ServiceGraph graph, Service service) {
        this.graph = graph;
        this.service = service;
    }

    @Override
    public final void injectMediaService(MediaService service) {
        ServiceGraph graph = this.graph;
        // DoubleCheck.lazy makes the provider resolve on the service's first get() and then cache
        // the result, so the player, torch, vibrator, notifier and interactor are built only when
        // used.
        service.alarmPlayer = DoubleCheck.lazy(graph.provider27);
        service.torchController = DoubleCheck.lazy(graph.provider28);
        service.vibrator = DoubleCheck.lazy(graph.provider29);
        service.alarmNotifier = DoubleCheck.lazy(graph.provider13);
        service.alarmInteractor = DoubleCheck.lazy(graph.provider2);
        // These two are fetched immediately, so they exist as soon as injection returns.
        service.mediaController = (AlarmMediaController) graph.provider26.get();
        service.crashReporter = (CrashReporter) graph.provider10.get();
    }
}
