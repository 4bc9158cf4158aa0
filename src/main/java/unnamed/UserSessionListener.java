package unnamed;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class UserSessionListener implements FirebaseAuth.AuthStateListener {
  public final y22 callback;

  public UserSessionListener(y22 callback) {
    this.callback = callback;
  }

  /**
   * Passes the current user on every auth change, or null when there is none.
   */
  public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
    FirebaseUser user = firebaseAuth.getCurrentUser();
    if (user != null) {
      this.callback.c(user);
    } else {
      this.callback.c(null);
    }
  }
}
