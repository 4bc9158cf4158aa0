package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.GoogleAuthProvider;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The login screen: its presenter (GoogleSignInFragment) opens Google Sign-In at once; the
 * account it returns (request 107, forwarded by the activity) signs the user in, and the screen
 * closes with a toast.
 */
public final class LoginFragment extends BasePresenterFragment<GoogleSignInFragment>
        implements GoogleApiClient.OnConnectionFailedListener {
    /** Set by the screen's injection (ServiceGraph). */
    public GoogleSignInFragment loginPresenter;

    /** Injects the presenter from the singleton graph, once, before the presenter is made. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.loginPresenter == null) {
            ServiceGraph graph = ((FragmentComponentImpl) new FragmentComponentManager(this).generatedComponent()).graph;
            this.loginPresenter = new GoogleSignInFragment((SessionHolder) graph.provider18.get(), (AlarmAnalytics) graph.provider16.get());
        }
    }

    @Override
    public Presenter2 createPresenter() {
        GoogleSignInFragment current = this.loginPresenter;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginPresenter");
        throw null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 107 || !isViewAlive()) {
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        GoogleSignInAccount account = result != null ? result.getSignInAccount() : null;
        if (result == null || !result.isSuccess() || account == null) {
            showToast(R.string.toast_login_error);
            closeScreen();
            return;
        }
        ((GoogleSignInFragment) this.presenter).link(GoogleAuthProvider.getCredential(account.getIdToken(), null));
    }

    /** Google Play services can't be reached; the sign-in screen works without them here. */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Timber.Forest.w("Google API client: %s", result);
    }
}
