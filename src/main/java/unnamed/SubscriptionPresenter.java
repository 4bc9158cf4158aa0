package unnamed;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The setup screen's presenter: it runs the start-up work (sign-in, and the first alarms on a
 * new install) and opens the main screen once a user is signed in, while it shows the work's
 * errors on the screen.
 */
public final class SubscriptionPresenter extends BasePresenter {
    public final ApplicationInteractor applicationInteractor;
    public final SessionHolder sessionHolder;
    public final CrashReporter crashReporter;
    public final CrashReporter errorHandler;

    public SubscriptionPresenter(ApplicationInteractor applicationInteractor, SessionHolder sessionHolder, CrashReporter crashReporter) {
        this.applicationInteractor = applicationInteractor;
        this.sessionHolder = sessionHolder;
        this.crashReporter = crashReporter;
        this.errorHandler = crashReporter;
    }

    /** The main screen opens once a user is signed in. */
    public final boolean shouldOpenMain() {
        return this.sessionHolder.getCurrentUser().isPresent();
    }

    @Override
    public final void onCreate(Bundle args) {
        // 0 loads and opens the main screen; 1 shows the load's errors while the screen lives.
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SetupLoadTask(this, 0).run(continuation));
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SetupLoadTask(this, 1).run(continuation));
    }

    /**
     * Shows a start-up error on the screen: no network and no sign-in service by their messages,
     * another Firebase error by its own (its web addresses as links); any other error is reported.
     */
    public final void showError(Throwable error) {
        if (!isViewAttached()) {
            return;
        }
        SetupView setupView = (SetupView) this.view;
        if (error instanceof FirebaseNetworkException) {
            this.errorHandler.recordException(null, error);
            setupView.progress.setVisibility(View.GONE);
            setupView.title.setText(R.string.error_no_internet_access);
        } else if (error instanceof FirebaseApiNotAvailableException) {
            this.errorHandler.recordException(null, error);
            setupView.progress.setVisibility(View.GONE);
            setupView.title.setText(R.string.error_auth_api_not_available);
        } else if (error instanceof FirebaseException) {
            this.errorHandler.recordException(null, error);
            setupView.progress.setVisibility(View.GONE);
            setupView.title.setText(error.getMessage() == null ? "" : error.getMessage());
            Linkify.addLinks(setupView.title, Linkify.WEB_URLS);
        } else {
            this.errorHandler.report(error, null, "SetupPresenterImpl.errorSubscription");
        }
    }
}
