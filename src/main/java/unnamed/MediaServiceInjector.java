package unnamed;

import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

/**
 * Injects MediaService's fields (Hilt's generated injector of a service): the service component
 * that ServiceComponentManager builds for it implements it.
 */
public interface MediaServiceInjector {
    void injectMediaService(MediaService service);
}
