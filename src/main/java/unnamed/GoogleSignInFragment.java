package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvalor.puzzlealarmclock.R;

public final class GoogleSignInFragment extends BaseFragment {
    public final AlarmAnalytics callback;
    public final ErrorHolder authState;

    public GoogleSignInFragment(ErrorHolder firebaseAuthLoader, AlarmAnalytics alarmAnalyticsImpl) {
        super();
        // These getClass() calls act as null checks and fail fast with NullPointerException.
        firebaseAuthLoader.getClass();
        alarmAnalyticsImpl.getClass();
        this.authState = firebaseAuthLoader;
        this.callback = alarmAnalyticsImpl;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Skipped when no view is attached. The view must be an AccountFragment that implements
        // LoginView.
        if (isViewAttached()) {
            BasePresenterFragment attachedView = view;

            attachedView.getClass();
            LoginView signInPresenter = (LoginView) attachedView;
            AccountFragment accountFragment = (AccountFragment) signInPresenter;
            String string = accountFragment.getString(R.string.default_web_client_id);
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(string)
                    .requestEmail()
                    .requestProfile()
                    .build();


            googleSignInOptions.getClass();
            // enableAutoManage ties the client's connection to the activity's lifecycle.
            GoogleApiClient googleApiClient =
                    new GoogleApiClient.Builder(accountFragment.requireContext())
                            .enableAutoManage(accountFragment.requireActivity(), accountFragment)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                            .build();

            googleApiClient.getClass();
            Intent googleSignInApi = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            googleSignInApi.getClass();
            // Started from the activity, so code 107 returns to the activity's onActivityResult,
            // not to this fragment's.
            accountFragment.requireActivity().startActivityForResult(googleSignInApi, 107);
        }
    }
}
