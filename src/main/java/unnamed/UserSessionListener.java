/*
 * Passes each auth state change to an rx Emitter as the current FirebaseUser, without completing
 * the emitter or failing it.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import rx.Emitter;

public final class UserSessionListener implements FirebaseAuth.AuthStateListener {
  public final Emitter<FirebaseUser> callback;

  public UserSessionListener(Emitter<FirebaseUser> callback) {
    this.callback = callback;
  }

  public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
    FirebaseUser user = firebaseAuth.getCurrentUser();
    if (user != null) {
      this.callback.onNext(user);
    } else {
      // After sign-out, null is emitted rather than skipped, so subscribers see the signed-out
      // state.
      this.callback.onNext(null);
    }
  }
}
