/*
 * Builds a new AppService on every get call. It takes each dependency from its provider in turn
 * and writes it straight into the service's fields. Seven values come from the injected providers,
 * and two, an IntOption and a DebugLogger, are created fresh here. Every provider result is cast
 * to the type its field expects, so a provider bound to the wrong type throws ClassCastException
 * during get.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory
		implements ObjectFactory
{
	public final ValueProvider contextProvider;

	public final ValueProvider configProvider;

	public final ValueProvider repositoryProvider;

	public final InstanceProvider preferencesProvider;

	public final ValueProvider executorProvider;

	public final ValueProvider dispatcherProvider;

	public final ValueProvider soundProvider;


	public ServiceFactory(
			ValueProvider contextProvider,
			ValueProvider configProvider,
			ValueProvider repositoryProvider,
			InstanceProvider preferencesProvider,
			ValueProvider executorProvider,
			ValueProvider dispatcherProvider,
			ValueProvider soundProvider
	) {
		this.contextProvider = contextProvider;
		this.configProvider = configProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
		this.executorProvider = executorProvider;
		this.dispatcherProvider = dispatcherProvider;
		this.soundProvider = soundProvider;
	}


	@Override
	public final Object get() {
		// The providers are asked again on every call; whether they hand back shared or new
		// objects is up to each provider.
		final Context context = (Context) this.contextProvider.get();
		final AppConfig config = (AppConfig) this.configProvider.get();
		final Component repository = (Component) this.repositoryProvider.get();
		final GameIntentFactory preferences = (GameIntentFactory) this.preferencesProvider.get();
		final Executor executor = (Executor) this.executorProvider.get();
		final Component dispatcher = (Component) this.dispatcherProvider.get();
		// The option and the logger are new for each service, so no two services built here share
		// them.
		final IntOption option = new IntOption(10);
		final DebugLogger logger = new DebugLogger(29);
		final Component sound = (Component) this.soundProvider.get();

		final AppService service = new AppService();
		service.context = context;
		service.config = config;
		service.repository = repository;
		service.preferences = preferences;
		service.executor = executor;
		service.dispatcher = dispatcher;
		service.option = option;
		service.logger = logger;
		service.sound = sound;
		return service;
	}
}
