/*
 * Adapts one target object to many callback interfaces, so a single class can be registered
 * wherever a Firebase, Play services task or app callback is expected. dispatchResult, then(Task)
 * and map switch on kind to choose how to cast and call the target. The other interface methods
 * ignore kind and always cast the target to one fixed type. The creator must pair each kind with a
 * target of the matching type, or the cast throws ClassCastException when the callback fires.
 */
package unnamed;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.util.concurrent.Callable;

public final class CallbackDispatcher implements FirebaseCallback, SuccessContinuation, Deferred.DeferredHandler, Continuation, Mapper, StateListener, OnSuccessListener, ResultCallback2 {
    // Selects which callback body runs for the shared target.
    public final int kind;
    /**
     * Holds whatever the chosen callback needs: a fragment, a service, a handler, a Firebase
     * object or a function.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Sets the presenter's changed flag before the null check, so the flag is set even when there
     * is no game model value to update; otherwise the model is rebuilt with the new repeat count.
     */
    @Override
    public void onResult(int result) {
        BasePresenter presenter = ((GameEditFragment) this.target).presenter;
        GameEditPresenter gameEditPresenter = (GameEditPresenter) presenter;
        gameEditPresenter.changed = true;
        MutableState gameModel = gameEditPresenter.gameModel;
        AlarmGameModel value = (AlarmGameModel) gameModel.getValue();
        if (value == null) {
            return;
        }
        gameModel.update(value.toBuilder().setRepeatCount(result).build());
    }

    @Override
    public Task then(Object obj) {
        // Task continuation that hands the fetched config container, together with the fetch
        // response target, to a static helper.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) obj);
    }

    @Override
    public Object apply(Object obj) {
        // Maps a session event by calling the logger's static helper with the logger target.
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
    }

    /**
     * Kinds 8, 20, 21, 22, 24 and 26 pass the result straight to a function target, and kind 25
     * logs a throwable; kind 0, kinds 27 and 28 and every other value have their own branches.
     */
    @Override
    public void dispatchResult(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 reports the error and returns when a crash reporter is set, otherwise it
            // flags the uninitialized property and ends in a throw.
            case 0: {
                CheckIfAwakeService service = (CheckIfAwakeService) target;
                Throwable error = (Throwable) obj;
                int notificationId = CheckIfAwakeService.NOTIFICATION_ID;
                CrashReporter crashReporter = service.crashReporter;
                if (crashReporter != null) {
                    ((DefaultCrashReporter) crashReporter).report(error, null, "CheckIfAwakeService.onHandleIntent");
                    return;
                }
                PropertyChecks.throwUninitializedProperty("crashReporter");
                // If the helper returns, throw null still ends the branch, with a
                // NullPointerException.
                throw null;
            }
            case 8:
                ((ConsumerFunction) target).invoke(obj);
                return;
            case 20:
                ((CallbackFunction) target).invoke(obj);
                return;
            case 21:
                ((ActionFunction) target).invoke(obj);
                return;
            case 22:
                ((CallbackFunction) target).invoke(obj);
                return;
            case 24:
                ((ActionFunction) target).invoke(obj);
                return;
            case 25: {
                // Kind 25 passes the throwable as the second argument of the reporter's log call.
                CrashLoggingHandler handler = (CrashLoggingHandler) target;
                Throwable error = (Throwable) obj;
                CrashReporter crashReporter = handler.crashReporter;
                ((DefaultCrashReporter) crashReporter).log(null, error);
                return;
            }
            case 26:
                ((MapperFunction) target).invoke(obj);
                return;
            case 27: {
                MediaEventHandler handler = (MediaEventHandler) target;
                MediaService mediaService = MediaService.instance;
                handler.invoke(obj);
                return;
            }
            case 28: {
                MediaEventHandler handler = (MediaEventHandler) target;
                MediaService mediaService = MediaService.instance;
                handler.invoke(obj);
                return;
            }
            // Kinds 27, 28 and any unlisted kind all make the same media handler call.
            default: {
                MediaEventHandler handler = (MediaEventHandler) target;
                MediaService mediaService = MediaService.instance;
                handler.invoke(obj);
                return;
            }
        }
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging.e((FirebaseMessaging) this.target, (CloudMessage) obj);
    }

    @Override
    public Object then(Task task) {
        // Kind 3 wraps a Callable target; every other kind treats the target as a Runnable.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                return CrashlyticsWorker.b((Callable) target, task);
            default:
                return CrashlyticsWorker.a((Runnable) target, task);
        }
    }

    @Override
    public Object map(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 5 never returns normally: it calls the function for its effect and then throws.
            case 5:
                ((ActionFunction) target).invoke(obj);
                throw null;
            case 6:
                // Each branch casts the function's result to the type the caller expects, so a
                // function returning another type fails here with ClassCastException.
                return (Boolean) ((MapperFunction) target).invoke(obj);
            case 7:
                return (Boolean) ((ConsumerFunction) target).invoke(obj);
            case 10:
                return (Boolean) ((BooleanFunction) target).invoke(obj);
            case 11:
                return (Boolean) ((BooleanFunction) target).invoke(obj);
            case 12:
                return (Boolean) ((PredicateFunction) target).invoke(obj);
            case 13:
                return (Boolean) ((CheckFunction) target).invoke(obj);
            case 16:
                return (ResultValue) ((CallbackFunction) target).invoke(obj);
            case 17:
                return (ResultSource) ((SourceFunction) target).invoke(obj);
            case 18:
                return (ResultSource) ((SourceFunction) target).invoke(obj);
            // Unlisted kinds, including 0 to 4, return an Integer.
            default:
                return (Integer) ((MapperFunction) target).invoke(obj);
        }
    }
}
