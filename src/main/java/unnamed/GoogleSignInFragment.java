/*
 * Presenter for the Google sign-in step. onCreate works only when a LoginFragment view is
 * attached. It requests an ID token for the app's web client id plus the email and profile, builds
 * an auto-managed GoogleApiClient and starts the sign-in activity with request code 107. link then
 * runs LoginPresenterJob with a given credential in a coroutine on the presenter's scope.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.cyvalor.puzzlealarmclock.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class GoogleSignInFragment extends BasePresenter {
    public final AlarmAnalytics analytics;
    public final SessionHolder session;

    public GoogleSignInFragment(SessionHolder session, AlarmAnalytics analytics) {
        super();
        // The getClass calls act as null checks, so a null session or analytics throws
        // NullPointerException at construction rather than later.
        session.getClass();
        analytics.getClass();
        this.session = session;
        this.analytics = analytics;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Skipped when no view is attached. The view must be a LoginFragment.
        if (isViewAttached()) {
            BasePresenterFragment attachedView = view;

            attachedView.getClass();
            LoginFragment signInPresenter = (LoginFragment) attachedView;
            LoginFragment accountFragment = signInPresenter;
            // The ID token is requested for this client id, so the web client id string must be
            // configured for the token to be issued.
            String string = accountFragment.getString(R.string.default_web_client_id);
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(string)
                    .requestEmail()
                    .requestProfile()
                    .build();


            googleSignInOptions.getClass();
            // enableAutoManage ties the client's connect and disconnect to the activity's
            // lifecycle and reports connection failures to accountFragment.
            GoogleApiClient googleApiClient =
                    new GoogleApiClient.Builder(accountFragment.requireContext())
                            .enableAutoManage(accountFragment.requireActivity(), accountFragment)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                            .build();

            googleApiClient.getClass();
            Intent googleSignInApi = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            googleSignInApi.getClass();
            // The activity, not the fragment, starts the request, so the result arrives in the
            // activity's onActivityResult under request code 107.
            accountFragment.requireActivity().startActivityForResult(googleSignInApi, 107);
        }
    }

    /**
     * Signs in with the Google account's credential (LoginPresenterJob), then closes the screen.
     */
    public final void link(AuthCredential credential) {
        // CoroutineStart.DEFAULT schedules the job at once, and EmptyCoroutineContext adds nothing
        // to the scope's own context.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new LoginPresenterJob(this, credential).link(c));
    }
}
